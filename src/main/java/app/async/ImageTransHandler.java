package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import java.util.ArrayList;

/**
 * Handler class that processes the message sent from a background thread
 * after the image has been saved.
 * It receives the path of the newly saved image and triggers its preview.
 */
public final class ImageTransHandler extends Handler {
    /** Reference to the parent {@link ImageTransPreviewActivity} instance. */
    public final ImageTransPreviewActivity activity;

    /**
     * Constructor for the Handler, passing the parent Activity.
     * @param imageTransPreviewActivity The parent Activity instance.
     */
    public ImageTransHandler(ImageTransPreviewActivity imageTransPreviewActivity) {
        this.activity=imageTransPreviewActivity;
    }

    /**
     * Processes messages sent from the background thread.
     * @param msg The message object, containing the new image path (String) in 'obj'.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        // Loading is hidden first, so it is already gone even if the cast or the preview throws.
        activity.hiddenLoading(); // Hide the loading dialog.
        
        // Get the saved image path from the message object.
        String tempPath = (String) msg.obj;
        
        // Wrap the single path in an ArrayList to match the expected preview function input.
        ArrayList<String> tmpList = new ArrayList<>();
        // msg.obj must be a String path, as sent by ImageTransSaveThread. previewImages takes a
        // list, so a one-element list previews only the image just saved.
        tmpList.add(tempPath);
        
        // Trigger the preview of the newly saved image.
        activity.previewImages(tmpList);
    }
}
