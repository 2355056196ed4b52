/*
 * When the background work posts a message, this handler reloads the activity's pages and then
 * hides the loading view. It does not read the message.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;

public final class PintuMessageHandler extends Handler {
    public final ImagePintuActivity activity;

    public PintuMessageHandler(ImagePintuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.loadPages();
        activity.hiddenLoading();
    }
}
