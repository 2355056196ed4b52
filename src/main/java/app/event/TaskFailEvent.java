package app.event;

/**
 * Posted when a background task fails for the page image at path.
 */
public final class TaskFailEvent {
    public final String path;

    public TaskFailEvent(String path) {
        this.path = path;
    }
}
