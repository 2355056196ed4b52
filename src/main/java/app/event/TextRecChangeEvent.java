package app.event;

/**
 * Posted when recognised text of a document's pages has been saved.
 */
public final class TextRecChangeEvent {
}
