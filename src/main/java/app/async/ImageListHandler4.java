package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;

/**
 * Handler class to process messages from a background operation.
 * It hides the loading indicator and reloads the image list
 * once the background operation is complete.
 */
public final class ImageListHandler4 extends Handler {
    /** Reference to the parent {@link ImageListTwoV5} instance for UI access. */
    public final ImageListTwoV5 activity;

    /**
     * Constructor for the Handler, linking it to its parent Activity.
     * @param imageListTwoV5 The parent {@link ImageListTwoV5} instance.
     */
    public ImageListHandler4(ImageListTwoV5 imageListTwoV5) {
        this.activity = imageListTwoV5;
    }

    /**
     * Processes messages sent from the background thread after an operation completes.
     * @param msg The message object.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        // Every message, whatever its what or obj, triggers the same hide-then-reload sequence.
        // Exceptions are logged and swallowed rather than thrown on the looper.
        try{
            // Hide the "Loading..." spinner on the UI thread.
            activity.hiddenLoading();

            // Reload the image list to display the changes.
            activity.loadImageList();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
