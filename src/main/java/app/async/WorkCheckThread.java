/*
 * Worker thread that uploads the cropped image to the quick-calculation endpoint and turns the
 * reply into either a result text or an "error:"-prefixed message. Errors are shown on the UI
 * thread, and error code 1001 opens the VIP dialog instead. A success stores the result under this
 * image's name in the document's "text" object at listPath, deletes the image's "_temp" file and
 * sends the text to the handler. Reading or writing the document can also fail, and that failure
 * is shown from the UI thread with the exception's message.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

import com.obmeren.publicklib.model.UserResultData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogFacade;
import app.util.ApiEndpoints;
import app.util.FileUtils;
import app.util.HttpUtils;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

public final class WorkCheckThread extends Thread {
	public final ImageClipBlackActivity activity;
	public final Handler handler;

	public WorkCheckThread(ImageClipBlackActivity activity, WorkCheckResultHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = activity.imageLayout.getBitmap();
		String imgName = ImageFileUtils.getBaseName(activity.imageName);
		String fileName = ImageFileUtils.getJsonImagePath(imgName + "_edit");
		ImageFileUtils.saveBitmapQuality(bitmap, fileName, 60);
		LogFacade.debugObject("size:" + FileUtils.getFileSizeText(fileName));
		HashMap<String, String> uploadParams = new HashMap<>();
		uploadParams.put("token", UserResultData.getToken());
		String res = HttpUtils.uploadFileWithParams(fileName, ApiEndpoints.quickCalcUrl, uploadParams);
		StringUtils.log("workCheck: ", res);

		// The "error:" default stays when res is null or the JSON cannot be parsed, so those cases
		// are told as errors.
		String resultText = "error:";
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				int code = object.optInt("code");
				if (code == 200) {
					JSONObject data = object.getJSONObject("data");
					JSONObject json = data.getJSONObject("json");
					resultText = json.getString("Items");
				} else {
					// For example, error_code 1001 with message "m" gives "error:1001m"; missing
					// fields add nothing, since optString returns "".
					resultText = "error:" + object.optString("error_code") + object.optString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		// Only a reply with code 200 leaves "error" behind and takes the success path.
		if (!TextUtils.isEmpty(resultText) && resultText.startsWith("error")) {
			final String errorMessage = resultText;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Busy is cleared here on the UI thread because the handler is never reached
					// on this path.
					activity.processing = false;
					activity.hiddenLoading();
					// Only error code 1001 opens the VIP dialog, and other errors are toasted with
					// the full text.
					if (errorMessage.startsWith("error:1001")) {
						activity.showVipDialog("VIP_FROM_WORK_CHECK");
					} else {
						ToastUtil.showMessageIfNotEmpty(activity, errorMessage);
					}
				}
			});
		} else {
			// An empty Items string also reaches this branch and is stored and sent like any other
			// result.
			try {
				String openJson = ImageFileUtils.readFileText(activity.listPath);
				JSONObject object = new JSONObject(openJson);
				JSONArray array = new JSONArray();
				JSONObject imgJson = object.optJSONObject("text");
				if (imgJson == null) {
					imgJson = new JSONObject();
				}
				imgJson.put(ImageFileUtils.getBaseName(activity.imageName), resultText);
				// Adds or replaces this image's entry in the "text" object.
				object.put("text", imgJson);
				ImageFileUtils.writeFileData(activity.listPath, object.toString());
				// The temp file is removed only after the document is written, so a write failure
				// keeps it.
				ImageFileUtils.deleteTemp(ImageFileUtils.getBaseName(activity.imageName) + "_temp");
				Message message = new Message();
				message.obj = resultText;
				handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				final String failMessage = e.getMessage();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.processing = false;
						activity.hiddenLoading();
						ToastUtil.showMessageIfNotEmpty(activity, failMessage);
					}
				});
			}
		}

	}
}
