package app.events;

/**
 * Posted when documents have been moved into the recycle folder.
 */
public final class RecycleEvent {
}
