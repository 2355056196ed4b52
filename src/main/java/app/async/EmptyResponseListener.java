package app.async;

import app.util.HttpUtils;

// Response callback that ignores the result.
public final class EmptyResponseListener implements HttpUtils.ResponseCallback {
    /**
     * Both the response string and any error are discarded.
     */
    @Override
    public final void onResponse(final String s, final Throwable throwable) {
    }
}
