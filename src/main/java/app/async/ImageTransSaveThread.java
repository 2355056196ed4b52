package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import app.util.ImageFileUtils;

/**
 * Background thread that saves the currently displayed bitmap to a newly
 * generated image path and sends that path back to the main thread via a {@link Message}.
 */
public final class ImageTransSaveThread extends Thread {

    /** The parent {@link ImageTransPreviewActivity} instance, for accessing the current bitmap. */
    public final ImageTransPreviewActivity activity;
    
    /** The handler to send the result back to the main thread's Looper. */
    public final Handler handler;

    /**
     * Constructor for the background thread.
     * @param imageTransPreviewActivity The parent activity.
     * @param handler The handler to communicate with the main thread.
     */
    public ImageTransSaveThread(ImageTransPreviewActivity imageTransPreviewActivity, ImageTransHandler handler) {
        this.activity = imageTransPreviewActivity;
        this.handler = handler;
    }

    /**
     * Saves the current bitmap in the background.
     */
    @Override
    public void run() {
        // Get the current bitmap from the image view.
        Bitmap bitmap = activity.photoView.bitmap;
        
        // Generate a new path for the image file.
        String tmpPath = ImageFileUtils.getJsonImagePath(ImageFileUtils.generateId());

        // Save the image to the new location with 100% quality.
        ImageFileUtils.saveBitmap100(tmpPath, bitmap);

        // Send the result back to the main thread.
        Message msg = new Message();
        // The path goes in obj as a String, because ImageTransHandler casts it back. what stays at
        // 0.
        msg.obj = tmpPath;
        // The handler runs on its own looper, so hiding the loading and the preview happen there,
        // not on this thread.
        handler.sendMessage(msg);
    }


}
