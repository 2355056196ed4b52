/*
 * Finishes a background rotation from ImageCropThread on the handler's thread: clears the
 * processing flag, hides the loading indicator and gives the updated bitmap to the image layout to
 * scan.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

public final class ImageClipBlackHandler extends Handler {
    public final ImageClipBlackActivity activity;

    public ImageClipBlackHandler(ImageClipBlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        ImageClipBlackActivity a = activity;
        a.processing = false;
        a.hiddenLoading();
        a.imageLayout.setImageAndScan(a.bitmap);
    }
}
