package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WatermarkRemovalActivity;

/**
 * Counts a "watermark_removal" use, clears busy and opens WatermarkRemovalActivity.
 */
public final class WatermarkResultHandler extends Handler {
	public final ImageClipBlackActivity activity;

	public WatermarkResultHandler(ImageClipBlackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(@NonNull Message msg) {
		// msg is ignored, so this also runs when the removal request failed and resUrl is "".
		BaseActivity.incrementUsage("watermark_removal");
		activity.processing = false;
		activity.hiddenLoading();
		Intent intent = new Intent(activity, WatermarkRemovalActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
