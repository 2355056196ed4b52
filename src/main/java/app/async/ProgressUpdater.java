/*
 * Adds one to the shared counter in positions[0] and reports it against the photo count, for
 * example 3 of 12.
 */
package app.async;

public final class ProgressUpdater implements Runnable {
    public final ImageListLoadTask state;

    public ProgressUpdater(ImageListLoadTask state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.positions[0]++;
        state.callback.updateProgress(state.positions[0], state.photos.size());
    }
}
