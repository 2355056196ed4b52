package image.loader;

/**
 * Declares no methods, so callers need the concrete loader to load anything.
 */
public interface ImageLoader {
}
