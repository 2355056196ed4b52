/*
 * Main-thread handler for the image list screen. Any message, whatever its what value, hides the
 * loading view and reloads the list. An exception from either step is printed and then dropped.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV2;

public final class ImageListHandler3 extends Handler {
    public final ImageListTwoV2 activity;

    public ImageListHandler3(ImageListTwoV2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        ImageListTwoV2 activity = this.activity;
        try {
            activity.hiddenLoading();
            activity.reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
