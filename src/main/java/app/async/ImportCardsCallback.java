/*
 * Merges the documents selected on the home screen into one new document named by the text typed
 * in the dialog. Each image listed in each source document's "img" array is copied under a freshly
 * generated id. The new document then gets those ids, an empty "text" object and type 2, and is
 * written as JSON. Sources may then be deleted. Finally the merged document opens in ImageListOne
 * and home leaves edit mode.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImportCardsCallback implements DialogInputMore.OnConfirmListener {
    public final HomeV2Activity activity;
    public final DialogInputMore dialog;
    public final List items;
    public final boolean deleteOriginal;

    public ImportCardsCallback(HomeV2Activity activity, DialogInputMore dialog, List items, boolean deleteOriginal) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
        this.deleteOriginal = deleteOriginal;
    }

    @Override
    public void onConfirm(ArrayList texts) {
        String folderName = (String) texts.get(0);
        // The dialog closes before any copying, so it is gone even if the merge fails.
        this.dialog.dismiss();
        List items = this.items;
        try {
            String path;
            JSONObject newJsonObj = new JSONObject();
            JSONArray newIds = new JSONArray();
            // New ids keep source order: documents in list order, images in array order. For
            // example, sources with 2 and 3 images give five ids, the first two from the first
            // document.
            Iterator iterator = items.iterator();
            // copy every image of the selected documents into one new document
            while (iterator.hasNext()) {
                path = ((JSONObject) iterator.next()).getString("path");
                JSONArray ids = new JSONObject(ImageFileUtils.readFileText(path)).getJSONArray("img");
                for (int i = 0; i < ids.length(); i++) {
                    String id = ids.getString(i);
                    String idPath = ImageFileUtils.getJsonImagePath(id);
                    // Every copy gets a new id, so the merged document shares no image files with
                    // its sources; deleting the originals later does not touch the copies.
                    String newId = ImageFileUtils.generateId();
                    ImageFileUtils.copyFile(idPath, ImageFileUtils.getJsonImagePath(newId));
                    newIds.put(newId);
                }
            }
            newJsonObj.put("img", newIds);
            newJsonObj.put("text", new JSONObject());
            newJsonObj.put("type", 2);
            path = ImageFileUtils.getJsonDataPath(folderName);
            ImageFileUtils.writeFileData(path, newJsonObj.toString());
            // Originals are deleted only after every image is copied and the merged document is
            // written, so a failure in any document leaves all sources in place. An original that
            // the merged document has replaced under the same name is kept.
            if (this.deleteOriginal) {
                for (Object item : items) {
                    String original = ((JSONObject) item).getString("path");
                    if (!new File(original).equals(new File(path))) {
                        ImageFileUtils.deleteDocTree(original);
                    }
                }
            }
            // The params map and the intent use the static HomeV2Activity.instance as context,
            // while startActivity is called on the listener's own activity.
            MainActivity.getParams(HomeV2Activity.instance).put("open_list_path", path);
            MainActivity.getParams(HomeV2Activity.instance).put("from_camera", 1);
            this.activity.startActivity(new Intent(HomeV2Activity.instance, ImageListOne.class));
            this.activity.switchEditMode(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
