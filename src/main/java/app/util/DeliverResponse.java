/*
 * Runnable that UiThreadCallback posts to the UI thread, handing the read body text to its
 * callback with a null error.
 */
package app.util;

public final class DeliverResponse implements Runnable
{
    public final UiThreadCallback parent;
    public final String response;

    public DeliverResponse(final UiThreadCallback parent, final String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        this.parent.callback.onResponse(this.response, null);
    }
}
