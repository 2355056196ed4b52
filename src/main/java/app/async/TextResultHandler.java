/*
 * Runs after TextOcrCallback signals, first clearing busy and loading. For what -1 it toasts a
 * failure; otherwise it opens the text view if the saved OCR text for this image is non-empty. On
 * that path the document, narrowed to this one image in "img", is written to a temp file. That
 * file's path is published in MainActivity's params as "text_view_path", a TextRecChangeEvent is
 * posted and the crop screen finishes.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextViewActivity;

import com.me.maccount.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.event.TextRecChangeEvent;
import app.util.AppUtils;
import app.util.ImageFileUtils;

public final class TextResultHandler extends Handler {
	public final ImageClipBlackActivity activity;

	public TextResultHandler(ImageClipBlackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(@NonNull Message msg) {
		activity.processing = false;
		activity.hiddenLoading();
		if (msg.what == -1) {
			Toast.makeText(activity, R.string.image_item_failed, Toast.LENGTH_SHORT).show();
		} else {
			obtainResult((String) msg.obj);
		}
	}

	private void obtainResult(String result) {
		try {
			JSONObject imgJson = activity.docJson.has("text") ? activity.docJson.getJSONObject("text") : new JSONObject();
			// An empty or missing entry leaves the screen open with nothing shown, as happens for
			// an empty OCR result with code 200.
			if (imgJson.has(ImageFileUtils.getBaseName(activity.imageName)) && !imgJson.getString(ImageFileUtils.getBaseName(activity.imageName)).equals("")) {
				// A document opened from cameraFilePath uses the "temp_text_create" temp name, any
				// other the "temp_text" one.
				String currentPath = ImageFileUtils.getTempImagePath(activity.listPath.equals(activity.cameraFilePath) ? "temp_text_create" : "temp_text");

				MainActivity.getParams(activity).put("text_view_path", currentPath);
				JSONArray imgArray = new JSONArray();
				imgArray.put(ImageFileUtils.getBaseName(activity.imageName));
				// Replacing "img" with a one-element array narrows the written copy to this image;
				// activity.docJson itself is changed as well.
				activity.docJson.put("img", imgArray);
				ImageFileUtils.writeFileData(currentPath, activity.docJson.toString());
				Intent intent = new Intent(activity, TextViewActivity.class);
				activity.startActivity(intent);
				AppUtils.post(new TextRecChangeEvent());
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
