package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges the images of several documents into one new document, optionally deleting the sources.
 */
public final class CreateDocCallback implements DialogInputMore.OnConfirmListener {
    public final DocListV5Activity activity;
    public final DialogInputMore dialog;
    public final List docs;
    public final boolean deleteSource;

    public CreateDocCallback(DocListV5Activity docListV5Activity, DialogInputMore dialogInputMore, List docs, boolean deleteSource) {
        this.activity = docListV5Activity;
        this.dialog = dialogInputMore;
        this.docs = docs;
        this.deleteSource = deleteSource;
    }

    @Override
    public final void onConfirm(ArrayList inputs) {
        String rootDataPath = (String) inputs.get(0);
        // The dialog closes before the work starts, so it is gone even if parsing fails.
        this.dialog.dismiss();
        DocListV5Activity docListV5Activity = this.activity;
        try {
            JSONObject docJson = new JSONObject();
            JSONArray images = new JSONArray();
            List<String> toDelete = new ArrayList<>();
            for (Object doc : this.docs) {
                String docPath = ((JSONObject) doc).getString("path");
                JSONArray sourceImages = new JSONObject(ImageFileUtils.readFileText(docPath)).getJSONArray("img");
                for (int i = 0; i < sourceImages.length(); ++i) {
                    String imageId = sourceImages.getString(i);
                    String sourceImagePath = ImageFileUtils.getJsonImagePath(imageId);
                    // Each image gets a fresh id and its files are copied, so the new document never
                    // shares image files with its sources, which deleteSource may remove.
                    imageId = ImageFileUtils.generateId();
                    ImageFileUtils.copyFile(sourceImagePath, ImageFileUtils.getJsonImagePath(imageId));
                    // The edited variant goes along with the original.
                    if (new File(sourceImagePath + "_edit").exists()) {
                        ImageFileUtils.copyFile(sourceImagePath + "_edit", ImageFileUtils.getJsonImagePath(imageId) + "_edit");
                    }
                    images.put(imageId);
                }
                // A source is deleted only after the new document has been written.
                if (!this.deleteSource) continue;
                toDelete.add(docPath);
            }
            docJson.put("img", images);
            docJson.put("text", new JSONObject());
            // The new document holds the copied image ids, an empty text object and type 2.
            docJson.put("type", 2);
            rootDataPath = ImageFileUtils.getJsonDataPath(rootDataPath);
            ImageFileUtils.writeFileData(rootDataPath, docJson.toString());
            for (String docPath : toDelete) {
                // A source that the new document has replaced under the same name is kept.
                if (!new File(docPath).equals(new File(rootDataPath))) {
                    ImageFileUtils.deleteDocTree(docPath);
                }
            }
            MainActivity.getParams(DocListV5Activity.instance).put("open_list_path", rootDataPath);
            MainActivity.getParams(DocListV5Activity.instance).put("from_camera", 1);
            docListV5Activity.startActivity(new Intent(DocListV5Activity.instance, ImageListOne.class));
            docListV5Activity.setEditMode(false);
            return;
        }
        catch (JSONException jsonException) {
            // After a JSON error nothing more happens: no document is written or opened and no
            // source is deleted, while copies already made for earlier sources stay.
            jsonException.printStackTrace();
            return;
        }
    }
}
