package model;

/**
 * An entry known by its name.
 */
public final class Entry {
    public final String name;

    public Entry(String name) {
        this.name = name;
    }
}
