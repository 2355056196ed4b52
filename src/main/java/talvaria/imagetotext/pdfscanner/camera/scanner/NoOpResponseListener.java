/*
 * HTTP response callback that ignores both the response text and any error.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.HttpUtils;

public final class NoOpResponseListener implements HttpUtils.ResponseCallback {
    @Override
    public final void onResponse(String response, Throwable error) {
    }
}
