package app.util;

public final class ResponseRunnable2 implements Runnable {
    public final HttpUtils.RequestCallback outer;
    public final String response;

    public ResponseRunnable2(HttpUtils.RequestCallback requestCallback, String responseText) { // app.util.ResponseRunnable2.<init>
        this.outer = requestCallback;
        this.response = responseText;
    }

    @Override
    public final void run() { // app.util.ResponseRunnable2.run
        HttpUtils.RequestCallback requestCallback = this.outer;
        // The text is delivered as a success with no exception. outer.listener must be non-null,
        // or run throws.
        requestCallback.listener.onResponse(this.response, null);
    }
}
