package app.event;

/**
 * Posted when a background task changes a page image; task names the page it touched.
 */
public final class TaskChangeEvent {
    public final String task;

    public TaskChangeEvent(String task) {
        this.task = task;
    }
}
