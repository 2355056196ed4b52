/*
 * Works off the UI thread, copying every image of each selected document to the gallery and
 * reporting to a handler after each document. Each document path names a JSON file whose "img"
 * array lists image names. Each name is resolved to a file path, and an edited copy is used when
 * one exists.
 */
package app.async;

import android.os.Handler;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardBagExportThread extends Thread {
    public final DocListMoreCardBagActivity activity;
    public final Handler handler;

    public CardBagExportThread(DocListMoreCardBagActivity docListMoreCardBagActivity, CardBagExportDoneHandler cardBagExportDoneHandler) {
        this.activity = docListMoreCardBagActivity;
        this.handler = cardBagExportDoneHandler;
    }

    @Override
    public final void run() {
        DocListMoreCardBagActivity docListMoreCardBagActivity = this.activity;
        try {
            for (String docPath : docListMoreCardBagActivity.selectedPaths) {
                // The loop iterates the activity's live selectedPaths list while the thread runs.
                JSONArray images = new JSONObject(ImageFileUtils.readFileText(docPath)).getJSONArray("img");
                for (int i = 0; i < images.length(); i++) {
                    String jsonImagePath = ImageFileUtils.getJsonImagePath(images.getString(i));
                    // For example, an image resolved to ".../p1" is exported as ".../p1_edit" when
                    // that file exists; otherwise the original is saved.
                    if (new File(jsonImagePath + "_edit").exists()) {
                        jsonImagePath = jsonImagePath + "_edit";
                    }
                    ImageFileUtils.saveToGallery(docListMoreCardBagActivity, jsonImagePath);
                }
                // One empty message is sent per document, after all of that document's images are
                // saved.
                this.handler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
