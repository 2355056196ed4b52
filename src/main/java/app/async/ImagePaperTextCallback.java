/*
 * Receives a text result from SyncManager and passes it to ImagePaperActivity.refreshPagePath.
 */
package app.async;

import app.util.SyncManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;

// ── ImagePaperActivity: string result callback ──
public final class ImagePaperTextCallback implements SyncManager.SyncCallback {

    public final int mode;
    public final ImagePaperActivity activity;

    public ImagePaperTextCallback(ImagePaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onTextResult(String resultText) {
        // Both branches make the same call, so every mode value gives the same result.
        switch (mode) {
            case 0:
                activity.refreshPagePath(resultText);
                break;
            default:
                activity.refreshPagePath(resultText);
                break;
        }
    }
}
