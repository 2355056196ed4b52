/*
 * Background thread that copies picked images into app storage and records their ids in a JSON
 * document file, either adding to an existing document or creating a new one. For each source path
 * it makes a main, an edit and a crop copy, adds the new id to the "img" array and to clipList,
 * and posts a progress step to the UI thread. It then writes the JSON, stores the file path in the
 * shared params map and, on the UI thread, dismisses the progress dialog and opens
 * ImageListActivity. listPath and counter are one-element arrays shared with the caller, so the
 * caller sees the chosen path and the count.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.content.Intent;
import android.text.TextUtils;

import app.util.AppUtils;
import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveImagesThread extends Thread {
    public final MainActivity activity;
    public final String[] listPath;
    public final List imagePaths;
    public final List clipList;
    public final int[] counter;
    public final ProgressDialogHelper progressCallback;

    public SaveImagesThread(MainActivity mainActivity, String[] listPathHolder, ArrayList pickedPaths, ArrayList clipIds, int[] progressCount, ProgressDialogHelper progressDialogHelper) {
        this.activity = mainActivity;
        this.listPath = listPathHolder;
        this.imagePaths = pickedPaths;
        this.clipList = clipIds;
        this.counter = progressCount;
        this.progressCallback = progressDialogHelper;
    }

    @Override
    public final void run() {
        String newName;
        // A path saved under "last_image_list_one_path" replaces the caller's value, so the images
        // go into that existing document.
        if (MainActivity.getParams(this.activity).get("last_image_list_one_path") != null) {
            this.listPath[0] = (String) MainActivity.getParams(this.activity).get("last_image_list_one_path");
        }
        try {
            String targetPath;
            JSONObject docJson = new JSONObject();
            JSONArray imageIds = new JSONArray();
            // With a path, the existing file is parsed and its image ids are kept so new ones are
            // added after them; without one, a new document starts with an empty "text" object.
            if (!TextUtils.isEmpty(this.listPath[0])) {
                String existingJson = ImageFileUtils.readFileText(this.listPath[0]);
                docJson = new JSONObject(existingJson);
                imageIds = docJson.getJSONArray("img");
            } else {
                docJson.put("text", new JSONObject());
            }
            // type is set to 2 in both cases, overwriting any earlier value.
            docJson.put("type", 2);
            for (String sourcePath : (List<String>) this.imagePaths) {
                newName = ImageFileUtils.generateId();
                targetPath = ImageFileUtils.getJsonImagePath(newName);
                String editPath = ImageFileUtils.getEditPath(targetPath);
                String cropPath = ImageFileUtils.getCropPath(targetPath);
                ImageFileUtils.copyFile(sourcePath, targetPath);
                ImageFileUtils.copyFile(sourcePath, editPath);
                ImageFileUtils.copyFile(sourcePath, cropPath);
                // Only the edit copy is passed to compressFile; the main and crop copies keep the
                // source bytes.
                ImageFileUtils.compressFile(editPath);
                imageIds.put(newName);
                this.clipList.add(newName);
                // This thread is not the UI thread, so progress is posted; counter changes only
                // inside these posted tasks, which run on the UI thread in order, and for three
                // images the dialog gets 1 of 3, 2 of 3, then 3 of 3.
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        int[] count = SaveImagesThread.this.counter;
                        count[0] = count[0] + 1;
                        SaveImagesThread.this.progressCallback.updateProgress(count[0], SaveImagesThread.this.imagePaths.size());
                    }
                });
            }
            docJson.put("img", imageIds);
            String docText = docJson.toString();
            // The later checks override the earlier ones: a dated name under the default data
            // path, then a "doc_save_path" setting, and last the existing document path, so an
            // existing document is rewritten in place.
            newName = AppUtils.newDatedDocName();
            targetPath = ImageFileUtils.getJsonDataPath(newName);
            if (MainActivity.getParams(PubBaseMainActivity.activity).get("doc_save_path") != null) {
                targetPath = ((String) MainActivity.getParams(PubBaseMainActivity.activity).get("doc_save_path")) + "/" + newName;
            }
            if (!TextUtils.isEmpty(this.listPath[0])) {
                targetPath = this.listPath[0];
            }
            ImageFileUtils.writeFileData(targetPath, docText);
            MainActivity.getParams(PubBaseMainActivity.activity).put("open_list_path", targetPath);
            MainActivity.getParams(PubBaseMainActivity.activity).put("from_camera", Integer.valueOf(1));
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    SaveImagesThread.this.progressCallback.dismiss();
                }
            });
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SaveImagesThread.this.progressCallback.dismiss();
                Intent intent;
                // Both branches store clipList and open ImageListActivity; only isNewDoc differs,
                // and it is true when no existing document path was used.
                if (TextUtils.isEmpty(SaveImagesThread.this.listPath[0])) {
                    MainActivity.getParams(SaveImagesThread.this.activity).put("image_clip_list", SaveImagesThread.this.clipList);
                    intent = new Intent(PubBaseMainActivity.activity, ImageListActivity.class);
                    intent.putExtra("isNewDoc", true);
                } else {
                    MainActivity.getParams(SaveImagesThread.this.activity).put("image_clip_list", SaveImagesThread.this.clipList);
                    intent = new Intent(PubBaseMainActivity.activity, ImageListActivity.class);
                    intent.putExtra("isNewDoc", false);
                }
                SaveImagesThread.this.activity.startActivity(intent);
            }
        });
    }
}
