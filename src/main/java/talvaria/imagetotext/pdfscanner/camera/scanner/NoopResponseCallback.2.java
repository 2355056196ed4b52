package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.HttpUtils;

/**
 * Ignores both the response and any error, used for fire-and-forget requests.
 */
public final class NoopResponseCallback implements HttpUtils.ResponseCallback {
    @Override
    public final void onResponse(String str, Throwable th) {
    }
}
