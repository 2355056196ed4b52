package app.util;

/**
 * Hands a response body to a ResponseCallback's listener on the UI thread.
 */
public final class ResponseRunnable4 implements Runnable {
    public final ResponseCallback owner;
    public final String text;

    public ResponseRunnable4(ResponseCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        this.owner.listener.onResponse(this.text, null);
    }
}
