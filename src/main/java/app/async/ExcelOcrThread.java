/*
 * Worker thread that uploads the cropped image from ImageClipBlackActivity for table recognition
 * and, on success, downloads the produced .xls file. The image goes to a temp file and is posted
 * with the user token and a forced-identify flag. The reply's result and url are stored in the
 * activity's docJson, which is then written to listPath. Only a reply with code 200 sends the
 * handler a message, carrying the raw reply text; other codes and unparsable replies reset the
 * busy flag and toast a failure instead.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

import com.obmeren.publicklib.model.UserResultData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiEndpoints;
import app.util.BaiduOcrUtil;
import app.util.HttpUtils;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

public final class ExcelOcrThread extends Thread {
	public final ImageClipBlackActivity activity;
	public final Handler handler;

	public ExcelOcrThread(ImageClipBlackActivity activity, ExcelResultHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = activity.imageLayout.getBitmap();
		String fileName = ImageFileUtils.getTempImagePath("shibie_tmp");
		ImageFileUtils.saveBitmapQuality(bitmap, fileName, 60);
		HashMap<String, String> params = new HashMap<>();
		params.put("token", UserResultData.getToken());
		params.put("isforceIdentify", "1");

		String responseText = HttpUtils.uploadFileWithParams(fileName, ApiEndpoints.textToExcelTiUrl, params);
		// A null reply becomes an empty string, so the JSONObject constructor throws JSONException
		// and the catch branch reports the failure.
		if (null == responseText) {
			responseText = "";
		}
		// Built before parsing but only used when the code is 200.
		String savePath = ImageFileUtils.getExportPath(ImageFileUtils.generateId() + ".xls");
		try {
			JSONObject resultJson = new JSONObject(responseText);
			int code = resultJson.getInt("code");
			if (code == 200) {
				JSONObject data = resultJson.getJSONObject("data");
				JSONObject json = data.getJSONObject("json");
				String url = data.getString("url");
				JSONObject excel = json.getJSONObject("result");
				activity.docJson.put("excel_json", excel);
				activity.docJson.put("excel_url", url);
				BaiduOcrUtil.deleteAndDownload(url, savePath);
				activity.docJson.put("excel_path", savePath);
				// docJson is persisted before the message is sent, so the file at listPath already
				// holds the excel entries when the handler runs.
				ImageFileUtils.saveDocJson(activity.listPath, activity.docJson);
				Message message = new Message();
				message.obj = responseText;
				handler.sendMessage(message);
			} else {
				// Failure paths clear busy, hide loading and toast from this worker thread. No
				// message is sent, so the handler does not run.
				activity.processing = false;
				activity.hiddenLoading();
				ToastUtil.showMessageIfNotEmpty(activity.mActivity, "识别失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.processing = false;
			activity.hiddenLoading();
			ToastUtil.showMessageIfNotEmpty(activity.mActivity, "识别失败");
		}
	}
}
