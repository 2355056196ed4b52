/*
 * Worker thread that saves every image of each selected document to the gallery. For each path in
 * the activity's targetPaths it reads the file as JSON text, walks the "img" array and resolves
 * each entry with getJsonImagePath. When a file with the same path plus "_edit" exists, that file
 * is saved instead of the base image. Message 0 goes to the handler after each document, so the
 * handler runs once per document.
 */
package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

import app.util.ImageFileUtils;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DocImageLoadThread extends Thread {
    public final DocListV5Activity activity;
    public final Handler handler;

    public DocImageLoadThread(DocListV5Activity docListV5Activity, LoadingDoneHandler loadingDoneHandler) {
        this.activity = docListV5Activity;
        this.handler = loadingDoneHandler;
    }

    @Override
    public final void run() {
        DocListV5Activity docListV5Activity = activity;
        try {
            Iterator it = docListV5Activity.targetPaths.iterator();
            while (it.hasNext()) {
                JSONArray images = new JSONObject(ImageFileUtils.readFileText((String) it.next())).getJSONArray("img");
                for (int i = 0; i < images.length(); i++) {
                    String jsonImagePath = ImageFileUtils.getJsonImagePath(images.getString(i));
                    if (new File(jsonImagePath + "_edit").exists()) {
                        jsonImagePath = jsonImagePath + "_edit";
                    }
                    ImageFileUtils.saveToGallery(docListV5Activity.mActivity, jsonImagePath);
                }
                handler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            // A malformed document ends the whole loop, so later documents are neither saved nor
            // reported.
            e.printStackTrace();
        }
    }
}
