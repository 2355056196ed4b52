/*
 * Runs once ImageAnnotSaveThread has written the pages and the list file. It resets the activity's
 * vipLoading flag, hides the loading view, and finishes with RESULT_OK.
 */
package app.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity;

public final class ImageAnnotSaveHandler extends Handler {
    public final ImageAnnotActivity activity;

    public ImageAnnotSaveHandler(ImageAnnotActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears isSaving, then finishes with RESULT_OK; setResult must come
     * before finish to reach the caller.
     */
    @Override
    public final void handleMessage(@NonNull Message msg) {
        ImageAnnotActivity activity = this.activity;
        // Any message triggers this sequence; its what value is not read.
        activity.vipLoading = false;
        activity.hiddenLoading();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
