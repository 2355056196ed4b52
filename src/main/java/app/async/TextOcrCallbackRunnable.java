/*
 * Runs on the UI thread for an OCR reply that has neither text nor a success code; it hides the
 * loading view and shows the reply's "message" field when that field is not empty.
 */
package app.async;

import android.app.Activity;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

import org.json.JSONObject;

import app.util.MessageRunnable;

public final class TextOcrCallbackRunnable implements Runnable {
	public final TextOcrCallback callback;
	public final JSONObject response;

	public TextOcrCallbackRunnable(TextOcrCallback callback, JSONObject response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		callback.thread.activity.hiddenLoading();
		ImageClipBlackActivity activity = callback.thread.activity;
		String message = response.optString("message");
		// A missing message yields "" from optString, so nothing is shown.
		if (!TextUtils.isEmpty(message) && activity instanceof Activity) {
			activity.runOnUiThread(new MessageRunnable(activity, message));
		}
	}
}
