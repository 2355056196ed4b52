/*
 * Passes the preview bitmap and the stored float to ImageUtils.rotateBitmap off the main thread.
 * It replaces the activity's preview with the result, then sends empty message 0 so the handler
 * can refresh the view.
 */
package app.async;

import android.os.Handler;

import app.util.ImageUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountPreviewActivity;

public final class ImageScaleThread extends Thread {
    public final Handler handler;
    public final ImageCountPreviewActivity activity;
    /**
     * Passed unchanged to rotateBitmap as its second argument.
     */
    public final float scale;

    public ImageScaleThread(ImageCountPreviewActivity activity, float scale, CountPreviewMessageHandler handler) {
        this.activity = activity;
        this.scale = scale;
        this.handler = handler;
    }

    @Override
    public final void run() {
        activity.previewBitmap = ImageUtils.rotateBitmap(activity.previewBitmap, this.scale, false);
        handler.sendEmptyMessage(0);
    }
}
