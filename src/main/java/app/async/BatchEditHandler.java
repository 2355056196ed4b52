/*
 * Runs on the handler's thread when a batch save signals that it is done. It clears the activity's
 * isSaving flag, hides the loading indicator, reports RESULT_OK and closes BatchEditActivity.
 */
package app.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.BatchEditActivity;

public final class BatchEditHandler extends Handler {
    public final BatchEditActivity activity;

    public BatchEditHandler(BatchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // The message content is ignored: any message sent here ends the save state and closes the
        // screen.
        activity.isSaving = false;
        activity.hiddenLoading();
        // the result must be set before finish() to reach the caller
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
