package app.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignActivity;

/**
 * Handler class to manage messages from the background thread
 * (like SignSaveThread) and update the UI thread.
 * It resets `vipRequesting`, hides the loading dialog,
 * and performs the final result setting and activity finish.
 */
public final class SignHandler extends Handler {
    /** Reference to the parent {@link SignActivity} instance. */
    public final SignActivity activity;

    /**
     * Constructs a new handler, linking it to its parent Activity.
     * @param activity The parent {@link SignActivity} instance.
     */
    public SignHandler(SignActivity activity) {
        this.activity=activity;
    }

    /**
     * Processes messages sent from the background thread after saving (SignSaveThread).
     * @param msg The message object.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        // Runs for any message, so vipRequesting is always cleared. setResult must come before
        // finish for the caller to receive RESULT_OK.
        activity.vipRequesting = false;
        activity.hiddenLoading(); // Hide the saving indicator.
        activity.setResult(Activity.RESULT_OK); // Indicate success to the calling activity.
        activity.finish();
    }
}
