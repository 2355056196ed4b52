/*
 * Rotates the activity's bitmap on a background thread, passing scale as the rotation argument,
 * then signals ImageClipBlackHandler with an empty message.
 */
package app.async;

import android.os.Handler;

import app.util.ImageUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

public final class ImageCropThread extends Thread {
    public final ImageClipBlackActivity activity;
    public final float scale;
    public final Handler handler;

    public ImageCropThread(ImageClipBlackActivity activity, float scale, ImageClipBlackHandler handler) {
        this.activity = activity;
        this.scale = scale;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ImageClipBlackActivity a = activity;
        // The field is replaced before the message is sent, so the handler sees the rotated
        // bitmap.
        a.bitmap = ImageUtils.rotateBitmap(a.bitmap, scale, false);
        handler.sendEmptyMessage(0);
    }
}
