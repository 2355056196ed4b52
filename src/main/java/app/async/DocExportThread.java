/*
 * Saves the images of every selected document to the gallery on a worker thread. For each document
 * file it reads the "img" id list, resolves each id to its image path, and prefers an "_edit" copy
 * when one exists. It sends one empty message to the handler per finished document.
 */
package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;

import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DocExportThread extends Thread {
    public final DocListMoreActivity activity;
    public final Handler handler;

    public DocExportThread(DocListMoreActivity activity, DocListMoreHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        DocListMoreActivity self = activity;
        try {
            // Each selected path is a document JSON file whose "img" array holds image ids.
            for (String item : (ArrayList<String>) self.selectedPaths) {
                String docJson = ImageFileUtils.readFileText(item);
                JSONArray imgs = new JSONObject(docJson).getJSONArray("img");
                for (int i = 0; i < imgs.length(); i++) {
                    String mainImg = ImageFileUtils.getJsonImagePath(imgs.getString(i));
                    // Prefer the edited version of the image when it exists
                    if (new File(mainImg + "_edit").exists()) {
                        mainImg = mainImg + "_edit";
                    }
                    ImageFileUtils.saveToGallery(self, mainImg);
                }
                // The message is sent once per document, so the handler gets N messages for N
                // documents.
                handler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
