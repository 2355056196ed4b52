/*
 * Receives the OCR reply for TextOcrThread and stores the recognized text in the activity's
 * docJson under "text", keyed by the image's base name. It then saves the document to listPath and
 * signals the handler with what 0; empty replies and parse errors signal what -1.
 */
package app.async;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.BaiduOcrUtil;
import app.util.HttpUtils;
import app.util.ImageFileUtils;

public final class TextOcrCallback implements HttpUtils.ResponseCallback {
	public final TextOcrThread thread;

	public TextOcrCallback(TextOcrThread thread) {
		this.thread = thread;
	}

	@Override
	public void onResponse(String response, Throwable error) {
		try {
			if (TextUtils.isEmpty(response)) {
				thread.handler.sendEmptyMessage(-1);
				return;
			}

			JSONObject object = new JSONObject(response);
			String content = BaiduOcrUtil.parseOcrResult(object);
			// Empty text with code 200 still counts as success and stores an empty string for the
			// image.
			if (TextUtils.isEmpty(content)) {
				if (200 != object.optInt("code")) {
					// No text and no success code: show the server's message.
					thread.activity.runOnUiThread(new TextOcrCallbackRunnable(this, object));
					return;
				}
			}
			// Reuses an existing "text" object so that entries for other images are kept.
			JSONObject imgJson = thread.activity.docJson.has("text") ? thread.activity.docJson.getJSONObject("text") : new JSONObject();
			imgJson.put(ImageFileUtils.getBaseName(thread.activity.imageName), content);
			thread.activity.docJson.put("text", imgJson);
			ImageFileUtils.saveDocJson(thread.activity.listPath, thread.activity.docJson);
			thread.handler.sendEmptyMessage(0);
		} catch (JSONException e) {
			e.printStackTrace();
			thread.handler.sendEmptyMessage(-1);
		}
	}
}
