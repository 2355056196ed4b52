/*
 * Runnable that, when run, passes the stored response text to the parent's listener with a null
 * error, on whichever thread runs it.
 */
package app.util;

public final class DeliverResponseAlt implements Runnable
{
    public final ResponseCallback parent;
    public final String response;
    
    public DeliverResponseAlt(final ResponseCallback parent, final String response) {
        this.parent = parent;
        this.response = response;
    }
    
    @Override
    public final void run() {
        this.parent.listener.onResponse(this.response, null);
    }
}
