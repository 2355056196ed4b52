package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;

/**
 * A Handler to update the UI from the background thread responsible for
 * loading images.
 * It uses the {@code position} (carried in {@code msg.what}) to identify
 * the image view to update with the loaded {@link Bitmap}.
 */
public final class ImageLoadHandler extends Handler {
    /** Reference to the parent {@link ImageListActivity} instance for UI update. */
    public final ImageListActivity activity;

    /**
     * Constructor for the Handler.
     * @param activity The parent {@link ImageListActivity} instance.
     */
    public ImageLoadHandler(ImageListActivity activity) {
        // what carries the position and obj the Bitmap. A position at or past imageList.size() is
        // dropped in case the list shrank during loading, and the spinner is hidden either way.
        this.activity = activity;
    }

    /**
     * Processes messages sent from the background image loading thread.
     * @param msg The message object, where {@code msg.what} is the position and {@code obj} is the Bitmap.
     */
    @Override
    public void handleMessage(@NonNull Message msg)
    {
        // 'what' holds the position of the ImageView that needs to be updated.
        int position = msg.what;
        
        // Ensure the position is still within the image list.
        if (position < activity.imageList.size())
        {
            // Update the image view with the loaded bitmap.
            activity.updateImageView(position, (Bitmap) msg.obj);
        }
        
        // Hide the loading spinner.
        activity.showLoading2(false);
    }
}
