/*
 * Runnable that delivers a stored response string to the listener held inside an HttpCallback,
 * passing null as the second argument.
 */
package app.util;

public final class ResponseRunnable3 implements Runnable {

    public final HttpCallback callback;
    public final String response;

    public ResponseRunnable3(HttpCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        this.callback.callback.onResponse(response, null);
    }
}
