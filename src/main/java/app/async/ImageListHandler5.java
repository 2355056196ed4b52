/*
 * Runs on the handler's thread after background image work for ImageListActivity, such as
 * ImageRotateThread2, signals completion; it hides the loading indicator and reloads the image
 * list.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;

/**
 * Handler for ImageListActivity - hides loading and reloads images
 */
public final class ImageListHandler5 extends Handler {
    public final ImageListActivity activity;

    public ImageListHandler5(ImageListActivity activity) {
        this.activity = activity;
    }

    /**
     * The message content is ignored, so any message, whatever its what or obj, triggers the same
     * refresh.
     */
    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        // The refresh runs after the loading indicator is hidden; the false flag is passed to
        // loadImages unchanged.
        activity.loadImages(false);
    }
}
