/*
 * Handles each camera ImageReader frame. The newest image is acquired, and a new worker thread
 * decodes its first plane's bytes into a Bitmap, mirrors it for a front-facing camera and rotates
 * landscape frames. The result goes as a Message to the BitmapHandler, which delivers it on its
 * own thread. isCapturing on the shared BatchImageProcessor is cleared here when no listener is
 * set, again right after the worker starts, and by the handler when the bitmap arrives.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;

public final class ImageReaderListener implements ImageReader.OnImageAvailableListener {
    public final BatchImageProcessor cameraController;
    public final Handler handler;

    public ImageReaderListener(BatchImageProcessor cameraController, BitmapHandler bitmapHandler) {
        this.cameraController = cameraController;
        this.handler = bitmapHandler;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        // Without a listener, no image is acquired from the reader.
        if (cameraController.listener == null) {
            cameraController.isCapturing = false;
            return;
        }
        try {
            // acquireLatestImage keeps only the newest queued image and closes older ones.
            final Image latestImage = imageReader.acquireLatestImage();
            new Thread() {
                @Override
                public final void run() {
                    ByteBuffer buffer = latestImage.getPlanes()[0].getBuffer();
                    // The array is sized by capacity(), so the whole buffer is copied from its
                    // start.
                    byte[] jpegBytes = new byte[buffer.capacity()];
                    buffer.get(jpegBytes);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, (BitmapFactory.Options) null);
                    if (bitmap != null) {
                        Matrix matrix = new Matrix();
                        // postScale(-1, 1) flips horizontally. Applied through createBitmap, it
                        // mirrors front-camera images.
                        matrix.postScale(-1.0f, 1.0f);
                        if (ImageReaderListener.this.cameraController.frontFacing) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        if (bitmap.getHeight() < bitmap.getWidth()) {
                            bitmap = ImageUtils.rotateBitmap(bitmap, 90.0f, false);
                        }
                        Message message = new Message();
                        message.obj = bitmap;
                        ImageReaderListener.this.handler.sendMessage(message);
                        // The Image is closed on both branches so the reader can reuse its buffer;
                        // ImageReader stops delivering once maxImages are held open.
                        latestImage.close();
                    } else {
                        latestImage.close();
                    }
                }
            }.start();
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            } catch (Throwable th2) {
                cameraController.isCapturing = false;
                throw th2;
            }
        }
        cameraController.isCapturing = false;
    }
}
