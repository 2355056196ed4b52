/*
 * Saves the cropped bitmap to the edit path of the shown image, picks the OCR endpoint and hands
 * the upload to BaiduOcrUtil. The TextOcrCallback given to it does the rest of the work. The
 * JSONException catch only covers reading "api_url" from docJson.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

import org.json.JSONException;

import app.config2.CrashConfig;
import app.util.ApiEndpoints;
import app.util.BaiduOcrUtil;
import app.util.ImageFileUtils;

public final class TextOcrThread extends Thread {
	public final ImageClipBlackActivity activity;
	public final Handler handler;

	public TextOcrThread(ImageClipBlackActivity activity, TextResultHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = activity.imageLayout.getBitmap();
		try {
			String filePath = ImageFileUtils.getEditPath(activity.showImagePath);
			ImageFileUtils.saveBitmapQuality(bitmap, filePath, 60);
			String apiUrl;
			// firstShow is false while the toggle in VipToggleListener case 0 is on, and
			// that selects the handwriting endpoint.
			if (!activity.firstShow) {
				// handwriting OCR
				apiUrl = "https://aip.baidubce.com/rest/2.0/ocr/v1/handwriting";
			} else {
				apiUrl = activity.docJson.has("api_url") ? activity.docJson.getString("api_url") : ApiEndpoints.ocrUrl;
				// Inserts the language before the token, so "...?access_token=T" becomes
				// "...?language_type=L&access_token=T"; a URL without "access_token=" is left
				// unchanged.
				apiUrl = apiUrl.replace("access_token=", "language_type=" + CrashConfig.ocrLanguage + "&access_token=");
			}
			BaiduOcrUtil.recognizeImage(activity, apiUrl, filePath, new TextOcrCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
