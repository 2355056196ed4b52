/*
 * Receives ImageRotateThread's completion message on the looper of the thread that created it. It
 * then hides the loading indicator and reloads the pages so the rotated image is shown; message
 * content is ignored.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;

// ── ImagePaperActivity: image rotation completion callback ──
public final class ImagePaperHandler extends Handler {

    public final ImagePaperActivity activity;

    public ImagePaperHandler(ImagePaperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        ImagePaperActivity activity = this.activity;
        activity.hiddenLoading();
        activity.loadPages();
    }
}
