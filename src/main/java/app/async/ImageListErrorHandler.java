package app.async;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;

import com.me.maccount.R;

/**
 * A Handler class to process messages from the background processing thread.
 * It hides the loading indicator and either shows an error
 * or reloads the image list after an operation is complete.
 */
public final class ImageListErrorHandler extends Handler {
    /** Reference to the parent {@link ImageListTwoV5} instance for UI update. */
    public final ImageListTwoV5 activity;

    /**
     * Constructor for the Handler.
     * @param imageListTwoV5 The parent {@link ImageListTwoV5} instance.
     */
    public ImageListErrorHandler(ImageListTwoV5 imageListTwoV5) {
        this.activity = imageListTwoV5;
    }

    /**
     * Processes messages sent from the background thread.
     * @param msg The message object.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        // Only Resources.NotFoundException is caught, as from a missing string resource; any other
        // exception propagates.
        try{
            // Hide the "Loading..." spinner on the UI thread.
            activity.hiddenLoading();

            // what == -1 marks failure. Every other value, including the default 0, counts as
            // success and reloads the list. Loading is hidden on both paths.
            if (msg.what == -1){
                // An error occurred during the background operation.
                Toast.makeText(activity, R.string.image_item_failed, Toast.LENGTH_SHORT).show();
            }else{
                // Success: Reload the image list to reflect the changes.
                activity.loadImageList();
            }
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
    }
}
