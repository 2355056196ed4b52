/*
 * Runs on the handler's thread when the count work reports back. It clears the loading flag, hides
 * the loading view and puts the activity's preview bitmap back into the image layout, without
 * reading the message.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountPreviewActivity;

public final class CountPreviewMessageHandler extends Handler {
    public final ImageCountPreviewActivity activity;

    public CountPreviewMessageHandler(ImageCountPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.loading = false;
        activity.hiddenLoading();
        activity.imageLayout.setImage(activity.previewBitmap);
    }
}
