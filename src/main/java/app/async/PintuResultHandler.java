/*
 * Main-thread handler that finishes a stitch export. It clears the exporting flag, hides the
 * loading view and opens the long image view with the List carried in the message's obj.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;

import java.util.List;

public final class PintuResultHandler extends Handler {
    public final ImagePintuActivity activity;

    public PintuResultHandler(ImagePintuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull final Message msg) {
        activity.exporting = false;
        activity.hiddenLoading();
        // The sender must put a List in obj, otherwise this cast throws.
        activity.openLongImage((List) msg.obj, "", false);
    }
}
