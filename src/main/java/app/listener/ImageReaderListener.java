package app.listener;

/**
 * Marks the object that LogEntryFactory hands to the packet builder with each log entry
 * (app.utils.AppLog); it declares no methods of its own.
 */
public interface ImageReaderListener {
}
