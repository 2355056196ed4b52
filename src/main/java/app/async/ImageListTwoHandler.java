/*
 * Ignores the message contents: any message hides the loading indicator and reloads the image
 * list, and any exception from those calls is printed instead of propagated.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;

public final class ImageListTwoHandler extends Handler {
    public final ImageListTwo activity;

    public ImageListTwoHandler(ImageListTwo activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        try {
            activity.hiddenLoading();
            activity.reloadImageList();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
