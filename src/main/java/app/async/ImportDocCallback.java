/*
 * Builds one new document out of several. Each selected document's JSON is read, every image it
 * names is copied under a newly generated id, and the collected ids form the new "img" array. The
 * result is written to the JSON data path for the name typed in the dialog. Sources are deleted
 * when removeSource is set, and ImageListOne then opens on the new file through the shared
 * parameter map.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageFileUtils;

// Merges the images of the selected documents into a new document and opens it.
public final class ImportDocCallback implements DialogInputMore.OnConfirmListener {
    /**
     * When true, each source document's tree is deleted once the new document is on disk.
     */
    public final boolean removeSource;
    /**
     * Holds JSONObject entries whose "path" key is a source document's JSON file.
     */
    public final java.util.List selectedItems;
    public final DialogInputMore dialog;
    public final DocListV4Activity activity;
    public ImportDocCallback(final DocListV4Activity activity, final DialogInputMore dialog, java.util.List selectedItems, boolean removeSource) {
        this.activity = activity;
        this.dialog = dialog;
        this.selectedItems = selectedItems;
        this.removeSource = removeSource;
    }

    @Override
    public final void onConfirm(final ArrayList items) {
        // The dialog returns its inputs in order, and the first one is taken as the new document's
        // name.
        String docPath = (String) items.get(0);
        dialog.dismiss();
        List selectedItems = this.selectedItems;
        // The static current activity supplies the parameter map and the intent's context, while
        // this.activity starts the screen and leaves edit mode.
        DocListV4Activity main = DocListV4Activity.current;
        try {
            JSONObject doc = new JSONObject();
            JSONArray imgArray = new JSONArray();
            List sourceRefs = new ArrayList();
            Iterator iterator = selectedItems.iterator();
            while (iterator.hasNext()) {
                JSONObject item = (JSONObject) iterator.next();
                String docRef = item.getString("path");
                String json = ImageFileUtils.readFileText(docRef);
                JSONObject docObj = new JSONObject(json);
                JSONArray srcImgs = docObj.getJSONArray("img");
                int j = 0;
                String imgName;
                while (j < srcImgs.length()) {
                    imgName = srcImgs.getString(j);
                    String src = ImageFileUtils.getJsonImagePath(imgName);
                    // A fresh id for each copy leaves the sources' image files unchanged, so
                    // deleting a source later does not touch the new document's images. For
                    // example, two sources holding 3 and 2 images give an "img" array of 5 new
                    // ids, in source order.
                    String newId = ImageFileUtils.generateId();
                    String dest = ImageFileUtils.getJsonImagePath(newId);
                    ImageFileUtils.copyFile(src, dest);
                    imgArray.put(newId);
                    ++j;
                }

                // Sources are deleted only after the new document is written. A JSON error part way
                // leaves every source in place and no new document written.
                if (this.removeSource) {
                    sourceRefs.add(docRef);
                }
            }

            doc.put("img", imgArray);
            doc.put("text", new JSONObject());
            doc.put("type", 2);
            String jsonPath = ImageFileUtils.getJsonDataPath(docPath);
            ImageFileUtils.writeFileData(jsonPath, doc.toString());
            Iterator refIterator = sourceRefs.iterator();
            while (refIterator.hasNext()) {
                String sourceRef = (String) refIterator.next();
                // A source that the new document has replaced under the same name is kept.
                if (!new File(sourceRef).equals(new File(jsonPath))) {
                    ImageFileUtils.deleteDocTree(sourceRef);
                }
            }
            // The new file's path and from_camera 1 go into the map before ImageListOne starts.
            MainActivity.getParams(main).put("open_list_path", jsonPath);
            MainActivity.getParams(main).put("from_camera", 1);
            this.activity.startActivity(new Intent(main, ImageListOne.class));
            this.activity.setEditMode(false);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
