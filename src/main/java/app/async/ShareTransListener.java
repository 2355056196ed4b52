/*
 * Holds ImageTransPreviewActivity for a DialogShareTrans.TransShareCallback. It overrides no
 * methods, so every callback uses the interface's default behavior.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShareTrans;

// ── ImageTransPreviewActivity: share result callback ──
public final class ShareTransListener implements DialogShareTrans.TransShareCallback {

    public final ImageTransPreviewActivity activity;

    public ShareTransListener(ImageTransPreviewActivity activity) {
        this.activity = activity;
    }
}
