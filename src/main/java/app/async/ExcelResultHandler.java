/*
 * Runs after ExcelOcrThread succeeds and first clears the busy flag and the loading view. An empty
 * reply gets a failure toast. Otherwise the use is counted under the daily "excel" key,
 * ExcelPreviewActivity is opened and the crop screen finishes.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExcelPreviewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

import com.me.maccount.R;

import app.util.PrefsUtils;

public final class ExcelResultHandler extends Handler {
	public final ImageClipBlackActivity activity;

	public ExcelResultHandler(ImageClipBlackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(@NonNull Message msg) {
		activity.processing = false;
		activity.hiddenLoading();
		String result = (String) msg.obj;
		if (result.equals("")) {
			Toast.makeText(activity, R.string.image_item_failed, Toast.LENGTH_SHORT).show();
		} else {
			// 增加使用次数
			String key = BaseActivity.buildDailyKey("excel");
			// Reads the stored count for the key and writes it back plus one, so 3 becomes 4;
			// putInt2 takes the value before the key.
			PrefsUtils.putInt2(activity, PrefsUtils.getInt2(activity, key) + 1, key);
			Intent intent = new Intent(activity.mActivity, ExcelPreviewActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
