package app.storage;

/**
 * The list item type the wrong-question rows read while binding. Nothing assigns it, so it stays 0.
 */
public final class ItemTypes {
    public static int currentType;
}
