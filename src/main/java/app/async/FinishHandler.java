package app.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageResizeActivity;

/**
 * On any message, hides loading and closes the resize screen with RESULT_OK for the caller.
 */
public final class FinishHandler extends Handler {
    public final ImageResizeActivity activity;

    public FinishHandler(ImageResizeActivity imageResizeActivity) {
        this.activity = imageResizeActivity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        this.activity.hiddenLoading();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
