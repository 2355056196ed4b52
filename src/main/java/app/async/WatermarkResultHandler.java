package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.camera.scanner.imagetotext.pdfcreator.R;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WatermarkRemovalActivity;

/**
 * Counts a "watermark_removal" use, clears busy and opens WatermarkRemovalActivity, or, after a
 * failed removal request, clears busy and tells the failure.
 */
public final class WatermarkResultHandler extends Handler {
	public final ImageClipBlackActivity activity;

	public WatermarkResultHandler(ImageClipBlackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(@NonNull Message msg) {
		activity.processing = false;
		activity.hiddenLoading();
		// An empty resUrl means the removal request failed: that is told, no use is counted and
		// the screen stays.
		if ("".equals(msg.obj)) {
			Toast.makeText(activity, R.string.image_item_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		BaseActivity.incrementUsage("watermark_removal");
		Intent intent = new Intent(activity, WatermarkRemovalActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
