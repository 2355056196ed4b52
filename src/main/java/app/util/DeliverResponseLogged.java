/*
 * Runnable that UiThreadCallbackLogged posts to the UI thread, delivering the read body text to
 * that callback with a null error.
 */
package app.util;

public final class DeliverResponseLogged implements Runnable
{
    public final UiThreadCallbackLogged parent;
    public final String response;
    
    public DeliverResponseLogged(final UiThreadCallbackLogged parent, final String response) {
        this.parent = parent;
        this.response = response;
    }
    
    @Override
    public final void run() {
        this.parent.callback.onResponse(this.response, null);
    }
}
