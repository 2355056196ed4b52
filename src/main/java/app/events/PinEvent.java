package app.events;

/**
 * Asks the main screen to switch to the tab at position (0 to 3).
 */
public final class PinEvent {
    public final int position;

    public PinEvent(int position) {
        this.position = position;
    }
}
