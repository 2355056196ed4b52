/*
 * Merges the selected documents into one new document named by the dialog input. Each source is a
 * JSON file whose "img" array lists image ids. Every image is copied under a new id, and the new
 * ids are gathered in order into a type 2 document written in the activity's current directory.
 * The sources may then be deleted, and the new document is opened in ImageListOne before the list
 * refreshes.
 */
package app.async;

import android.content.Intent;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardBagCreateListener implements DialogInputMore.InputCallback {
    public final DocListMoreCardBagActivity activity;
    public final DialogInputMore dialog;
    /**
     * Each element is a JSONObject whose "path" holds a source document file; list order sets
     * image order in the result.
     */
    public final List paths;
    public final boolean deleteSource;

    public CardBagCreateListener(DocListMoreCardBagActivity activity, DialogInputMore dialog, List paths, boolean deleteSource) {
        this.activity = activity;
        this.dialog = dialog;
        this.paths = paths;
        this.deleteSource = deleteSource;
    }

    @Override
    public final void onConfirm(ArrayList list) {
        String name = (String) list.get(0);
        // The dialog is dismissed before any work, so it is closed even if the merge fails.
        dialog.dismiss();
        List pathList = this.paths;
        DocListMoreCardBagActivity a = activity;
        try {
            // Copies the images of every selected document into one new document
            JSONObject docJson = new JSONObject();
            JSONArray imageIds = new JSONArray();
            Iterator it = pathList.iterator();
            while (it.hasNext()) {
                String sourcePath = ((JSONObject) it.next()).getString("path");
                JSONArray sourceImages = new JSONObject(ImageFileUtils.readFileText(sourcePath)).getJSONArray("img");
                // Images get fresh ids rather than sharing the source ids, so the new document
                // owns its copies and deleting the sources leaves them intact; for example,
                // sources with 3 and 2 images yield an "img" array of 5 new ids.
                for (int i = 0; i < sourceImages.length(); i++) {
                    String sourceId = sourceImages.getString(i);
                    String sourceImagePath = ImageFileUtils.getJsonImagePath(sourceId);
                    String newId = ImageFileUtils.generateId();
                    ImageFileUtils.copyFile(sourceImagePath, ImageFileUtils.getJsonImagePath(newId));
                    imageIds.put(newId);
                }
            }
            docJson.put("img", imageIds);
            docJson.put("text", new JSONObject());
            docJson.put("type", 2);
            String docPath = a.currentDir + "/" + name;
            ImageFileUtils.writeFileData(docPath, docJson.toString());
            // Sources are deleted only after every source is read and the new document is written;
            // a source that the new document has replaced under the same name is kept.
            if (this.deleteSource) {
                Iterator del = pathList.iterator();
                while (del.hasNext()) {
                    String sourcePath = ((JSONObject) del.next()).getString("path");
                    if (!new File(sourcePath).equals(new File(docPath))) {
                        ImageFileUtils.deleteDocTree(sourcePath);
                    }
                }
            }
            // The path to open and the from_camera flag go into the shared params before the
            // screen starts.
            MainActivity.getParams(a).put("open_list_path", docPath);
            MainActivity.getParams(a).put("from_camera", 1);
            a.startActivity(new Intent(a, ImageListOne.class));
            a.setEditMode(false);
            a.refreshList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
