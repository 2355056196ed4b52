package app.util;

public final class ResponseRunnable2 implements Runnable {
    public final HttpUtils.JsonPostCallback outer;
    public final String response;

    public ResponseRunnable2(HttpUtils.JsonPostCallback requestCallback, String responseText) { // app.util.ResponseRunnable2.<init>
        this.outer = requestCallback;
        this.response = responseText;
    }

    @Override
    public final void run() { // app.util.ResponseRunnable2.run
        HttpUtils.JsonPostCallback requestCallback = this.outer;
        // The text is delivered as a success with no exception. outer.callback must be non-null,
        // or run throws.
        requestCallback.callback.onResponse(this.response, null);
    }
}
