/*
 * Completes a multi-image clip once the background work posts a message. It resets the submitting
 * flag, hides the loading indicator, sets RESULT_OK, posts a ResultCallback through AppUtils and
 * finishes ImageClipMoreActivity.
 */
package app.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import taskrequest.ResultCallback;
import app.util.AppUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipMoreActivity;

public final class ClipMoreHandler extends Handler {
    public final ImageClipMoreActivity activity;

    public ClipMoreHandler(ImageClipMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // The message itself is never read; its arrival alone triggers the steps below.
        ImageClipMoreActivity self = activity;
        self.submitting = false;
        self.hiddenLoading();
        self.setResult(Activity.RESULT_OK);
        // The callback is posted after the result is set and before finish(), so both happen while
        // the activity is still open.
        AppUtils.post(new ResultCallback());
        self.finish();
    }
}
