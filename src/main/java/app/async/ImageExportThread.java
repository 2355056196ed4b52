/*
 * Runs off the main thread, reading each pending document's JSON and saving its images to the
 * gallery one at a time. After each document it sends message 0 to the handler that LoadingHandler
 * supplied. The handler therefore gets one message per document, not a single one at the end.
 */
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
        DocListV4Activity docListActivity = this.activity;
        try {
            Iterator pathIterator = docListActivity.pendingPaths.iterator();
            while (pathIterator.hasNext()) {
                // Each entry is the path of a document's JSON file, whose "img" array names that
                // document's images.
                String docPath = (String) pathIterator.next();
                String json = ImageFileUtils.readFileText(docPath);
                JSONObject docJson = new JSONObject(json);
                JSONArray images = docJson.getJSONArray("img");
                int i = 0;
                String jsonPath;
                File editFile;
                while (i < images.length()) {
                    String imageName = images.getString(i);
                    jsonPath = ImageFileUtils.getJsonImagePath(imageName);
                    // An image that has an "_edit" sibling file is exported in that form,
                    // otherwise the original path is used. For example, if name x resolves to path
                    // p and p_edit exists, p_edit is saved.
                    editFile = new File(jsonPath + "_edit");
                    if (editFile.exists()) {
                        jsonPath = jsonPath + "_edit";
                    }

                    ImageFileUtils.saveToGallery(docListActivity.mActivity, jsonPath);
                    ++i;
                }
                this.handler.sendEmptyMessage(0);
            }
        } catch (JSONException ex) {
            // A JSON error stops the whole run, so later documents are not exported and no further
            // messages are sent.
            ex.printStackTrace();
        }
    }
}
