package app.async;

/**
 * An empty class.
 */
public final class Placeholder {
}
