/*
 * Background thread that copies the images of each document in activity.pendingPaths into the
 * gallery. Each path names a JSON file whose "img" array lists image names. After a document's
 * images are saved, one empty message goes to doneHandler, so a two-document batch sends two
 * messages.
 */
package app.async;

import android.os.Handler;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageListThread extends Thread {

    public final DocListV2Activity activity;
    public final Handler doneHandler;

    public ImageListThread(DocListV2Activity activity, SuccessHandler doneHandler) {
        this.activity = activity;
        this.doneHandler = doneHandler;
    }

    @Override
    public void run() {
        try {
            // A JSONException from any document ends the loop, so later documents are neither
            // saved nor signalled.
            for (String jsonPath : (ArrayList<String>) activity.pendingPaths) {
                String content = ImageFileUtils.readFileText(jsonPath);
                JSONObject docJson = new JSONObject(content);
                JSONArray imgArr = docJson.getJSONArray("img");
                for (int count = 0; count < imgArr.length(); count++) {
                    String imageName = imgArr.getString(count);
                    String imgPath = ImageFileUtils.getJsonImagePath(imageName);
                    // Prefer the edited image when one exists
                    String editPath = imgPath + "_edit";
                    // For image "a", the check is made on its resolved path with "_edit" appended.
                    if (new File(editPath).exists()) {
                        imgPath = editPath;
                    }
                    ImageFileUtils.saveToGallery(activity.mActivity, imgPath);
                }
                doneHandler.sendEmptyMessage(0);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
