package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageFileUtils;

// Saves every image of the pending documents to the gallery, preferring edited versions.
public final class ImageExportThread extends Thread {
    public final Handler handler;
    public final DocListV4Activity activity;

    public ImageExportThread(DocListV4Activity activity, SuccessToastHandler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        DocListV4Activity al = this.activity;
        try {
            Iterator path = al.pendingPaths.iterator();
            while (path.hasNext()) {
                String now = (String) path.next();
                String json = ImageFileUtils.readFileText(now);
                JSONObject obj = new JSONObject(json);
                JSONArray arr = obj.getJSONArray("img");
                int i = 0;
                String jsonPath;
                File f4;
                while (i < arr.length()) {
                    String imageName = arr.getString(i);
                    jsonPath = ImageFileUtils.getJsonImagePath(imageName);
                    // If an edited copy sits beside an image (same path plus "_edit"), that copy
                    // is saved to the gallery instead of the original.
                    f4 = new File(jsonPath + "_edit");
                    if (f4.exists()) {
                        jsonPath = jsonPath + "_edit";
                    }

                    ImageFileUtils.saveToGallery(al.mActivity, jsonPath);
                    ++i;
                }
                this.handler.sendEmptyMessage(0);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
