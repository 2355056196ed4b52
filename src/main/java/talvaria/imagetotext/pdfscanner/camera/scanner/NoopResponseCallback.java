/*
 * Callback that ignores both the response text and any error, so BaseActivity.logEvent can send
 * events without handling a reply.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.HttpUtils;

public final class NoopResponseCallback implements HttpUtils.ResponseCallback {
    @Override
    public final void onResponse(String response, Throwable error) {
        // Do nothing
    }
}
