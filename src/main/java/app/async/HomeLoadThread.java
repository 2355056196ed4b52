/*
 * Background thread that exports the images of each selected home document to the gallery. Each
 * path in targetPaths is read as JSON text, and each entry of its "img" array is resolved through
 * getJsonImagePath and saved. After each document it sends message 0 to the handler.
 */
package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

import app.util.ImageFileUtils;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeLoadThread extends Thread {
    public final HomeV2Activity activity;
    public final Handler handler;

    public HomeLoadThread(HomeV2Activity homeV2Activity, HomeSuccessHandler homeSuccessHandler) {
        this.activity = homeV2Activity;
        this.handler = homeSuccessHandler;
    }

    @Override
    public final void run() {
        HomeV2Activity homeV2Activity = activity;
        try {
            Iterator it = homeV2Activity.targetPaths.iterator();
            while (it.hasNext()) {
                JSONArray images = new JSONObject(ImageFileUtils.readFileText((String) it.next())).getJSONArray("img");
                for (int i = 0; i < images.length(); i++) {
                    String jsonImagePath = ImageFileUtils.getJsonImagePath(images.getString(i));
                    // An existing "_edit" sibling is saved in place of the base image.
                    if (new File(jsonImagePath + "_edit").exists()) {
                        jsonImagePath = jsonImagePath + "_edit";
                    }
                    ImageFileUtils.saveToGallery(homeV2Activity.mActivity, jsonImagePath);
                }
                // Sent once per document, so with three selected documents the handler runs three
                // times.
                handler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            // A JSON failure stops the loop; documents after it are neither saved nor reported.
            e.printStackTrace();
        }
    }
}
