/*
 * Rotates a screen's bitmap off the UI thread, then sends the given handler an empty message with
 * what 0. It serves either the trans-preview screen, always turning its originalBitmap by -90
 * degrees, or the clip screen, turning its bitmap by an angle the caller gives. Exactly one of the
 * two activity fields is set, and run picks the path by which one is non-null.
 */
package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import app.util.ImageUtils;

public final class RotateImageThread extends Thread {
    public final ImageTransPreviewActivity previewActivity;
    public final float angle;
    public final Handler handler;
    /** Set instead of previewActivity when the clip screen turns its bitmap by the given angle. */
    public final ImageClipBlackActivity clipActivity;

    public RotateImageThread(ImageTransPreviewActivity activity, ImageTransPreviewHandler handler) {
        this.previewActivity = activity;
        this.angle = -90.0f;
        this.handler = handler;
        this.clipActivity = null;
    }

    public RotateImageThread(ImageClipBlackActivity activity, float angle, Handler handler) {
        this.previewActivity = null;
        this.angle = angle;
        this.handler = handler;
        this.clipActivity = activity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        if (clipActivity != null) {
            // The rotated result replaces the field before the message is sent, so the handler
            // reads the new bitmap.
            clipActivity.bitmap = ImageUtils.rotateBitmap(clipActivity.bitmap, this.angle, false);
            this.handler.sendEmptyMessage(0);
            return;
        }
        ImageTransPreviewActivity activity = this.previewActivity;
        // The preview constructor stores the fixed -90, so this path never takes another angle.
        activity.originalBitmap = ImageUtils.rotateBitmap(activity.originalBitmap, this.angle, false);
        this.handler.sendEmptyMessage(0);
    }
}
