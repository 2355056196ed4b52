/*
 * Runs after WorkCheckThread has stored a result: it counts a "work_check" use, clears busy and
 * loading, opens WorkCheckActivity and finishes the crop screen. Failures never reach it because
 * the thread reports them on the UI thread, so the message is not read.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WorkCheckActivity;

public final class WorkCheckResultHandler extends Handler {
	public final ImageClipBlackActivity activity;

	public WorkCheckResultHandler(ImageClipBlackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(@NonNull Message msg) {
		BaseActivity.incrementUsage("work_check");
		activity.processing = false;
		activity.hiddenLoading();
		Intent intent = new Intent(activity, WorkCheckActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
