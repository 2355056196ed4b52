/*
 * Runs on the looper of the thread that created it, receives bitmaps that ImageReaderListener
 * posts, clears the processor's isCapturing flag and hands each bitmap to the processor's preview
 * listener when one is set.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public final class BitmapHandler extends Handler {
    public final BatchImageProcessor cameraController;

    public BitmapHandler(BatchImageProcessor processor) {
        this.cameraController = processor;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        cameraController.isCapturing = false;
        BatchImageProcessor.PreviewListener previewListener = cameraController.listener;
        if (previewListener != null) {
            previewListener.onBitmapReady((Bitmap) message.obj);
        }
    }
}
