/*
 * Runs off the main thread to send the current edited image to the server for counting and to
 * record the result. It saves the layout's bitmap as an "_edit" file and uploads it with the count
 * type taken from the shared activity params. It reads the "points" string from a reply whose
 * status is 200, then rewrites the open list JSON with this image and the points. The handler gets
 * its message only after that file is written, so the UI hears of completion last.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.base2.VipConfig;
import app.log.LogFacade;
import app.util.ApiEndpoints;
import app.util.HttpUtils;
import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountPreviewActivity;

import com.obmeren.publicklib.model.UserResultData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountByTypeThread extends Thread{

    public final Handler handler;
    public final ImageCountPreviewActivity activity;

    public CountByTypeThread(ImageCountPreviewActivity activity, ImageCountPreviewHandler handler){
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap bitmap = activity.imageLayout.getBitmap();

        String imageName = ImageFileUtils.getBaseName(activity.imagePath);
        String path = ImageFileUtils.getJsonImagePath(imageName + "_edit");
        // Saved at quality 60 under the image's base name plus "_edit", the suffix that the page
        // loaders check first when picking a page's image.
        ImageFileUtils.saveBitmapQuality(bitmap, path, 60);
        String countType = (String) MainActivity.getParams(activity).get("count_type");
        HashMap<String, String> data = new HashMap<>();
        if (VipConfig.isPdfScannerApp()) {
            data.put("openId", "YOUR_OPEN_ID");
        } else {
            data.put("token", UserResultData.getToken());
        }
        data.put("isforceIdentify", "1");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", countType);
        String response = HttpUtils.uploadFile(path, ApiEndpoints.imageCountUrl, data, params);
        // points stays empty when the upload returns null, the status is not 200, or the JSON
        // fails to parse, and the empty string is still written and sent.
        String points = "";
        if (response != null) {
            try {
                LogFacade.debugObject("countByType url: " + countType);
                LogFacade.debugObject("countByType: " + data.keySet());
                JSONObject resultJson = new JSONObject(response);
                int code = resultJson.getInt("status");
                if (code == 200) {
                    points = resultJson.getJSONObject("data").getString("points");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            String countData = ImageFileUtils.readFileText(activity.openListPath);
            JSONObject json = new JSONObject(countData);
            // A fresh array replaces any earlier "img" list, so the file ends up naming exactly
            // one image.
            JSONArray images = new JSONArray();
            images.put(imageName);
            json.put("img", images);
            json.put("count_data", points);

            ImageFileUtils.writeFileData(activity.openListPath, json.toString());
            LogFacade.debug("startCountType", json.toString());
            Message msg = new Message();
            msg.obj = points;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
