/*
 * Worker thread for watermark removal that saves the cropped bitmap as an "_edit" image beside the
 * document JSON and uploads it with the user token. On status 200 it downloads the returned file
 * to the edit path. Whatever the reply, the document at listPath is rewritten so that its "img"
 * holds only this image. The handler then gets the download URL, or an empty string when the
 * upload or parsing failed; if reading or writing the document throws, no message is sent.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

import com.obmeren.publicklib.model.UserResultData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogFacade;
import app.util.ApiEndpoints;
import app.util.BaiduOcrUtil;
import app.util.HttpUtils;
import app.util.ImageFileUtils;

public final class WatermarkThread extends Thread {
	public final ImageClipBlackActivity activity;
	public final Handler handler;

	public WatermarkThread(ImageClipBlackActivity activity, WatermarkResultHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = activity.imageLayout.getBitmap();
		String imgName = ImageFileUtils.getBaseName(activity.showImagePath);
		String fileName = ImageFileUtils.getJsonImagePath(imgName + "_edit");
		ImageFileUtils.saveBitmapQuality(bitmap, fileName, 60);
		// Stays empty unless a 200 reply with fileUrl is parsed, and WatermarkResultHandler treats
		// empty as failure.
		String resUrl = "";
		HashMap<String, String> uploadParams = new HashMap<>();
		uploadParams.put("token", UserResultData.getToken());

		String res = HttpUtils.uploadFileWithParams(fileName, ApiEndpoints.watermarkRemoveUrl, uploadParams);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// This endpoint reports success in "status", not in "code" as the OCR replies do.
				int code = object.getInt("status");
				if (code == 200) {
					JSONObject data = object.getJSONObject("data");
					String url = data.getString("fileUrl");
					resUrl = url;
					String savePath = ImageFileUtils.getEditPath(fileName);
					BaiduOcrUtil.deleteAndDownload(url, savePath);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			String openJson = ImageFileUtils.readFileText(activity.listPath);
			JSONObject object = new JSONObject(openJson);
			JSONArray array = new JSONArray();
			array.put(imgName);
			object.put("img", array);
			ImageFileUtils.writeFileData(activity.listPath, object.toString());
			LogFacade.debug("startWatermarkRemoval", object.toString());
			Message message = new Message();
			message.obj = resUrl;
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
