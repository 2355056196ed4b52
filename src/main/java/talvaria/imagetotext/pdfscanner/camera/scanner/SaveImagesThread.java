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

/**
 * Worker that copies picked images into a document's JSON img list off the UI thread, then opens
 * ImageListActivity. counter is a one-element array so each UI-thread update shares one count.
 */
public final class SaveImagesThread extends Thread {
    public final MainActivity activity;
    public final String[] listPath;
    public final List imagePaths;
    public final List clipList;
    public final int[] counter;
    public final ProgressDialogHelper progressCallback;

    public SaveImagesThread(MainActivity mainActivity, String[] strArr, ArrayList list, ArrayList list2, int[] iArr, ProgressDialogHelper progressDialogHelper) {
        this.activity = mainActivity;
        this.listPath = strArr;
        this.imagePaths = list;
        this.clipList = list2;
        this.counter = iArr;
        this.progressCallback = progressDialogHelper;
    }

    @Override
    public final void run() {
        String IMG_SEPARATOR;
        // A stored last image list path overrides the caller's listPath[0].
        if (MainActivity.getParams(this.activity).get("last_image_list_one_path") != null) {
            this.listPath[0] = (String) MainActivity.getParams(this.activity).get("last_image_list_one_path");
        }
        try {
            String str;
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            // A non-empty path appends to an existing document and reuses its img array. Otherwise
            // a new document starts with an empty text object.
            if (!TextUtils.isEmpty(this.listPath[0])) {
                String readFileText = ImageFileUtils.readFileText(this.listPath[0]);
                jSONObject = new JSONObject(readFileText);
                jSONArray = jSONObject.getJSONArray("img");
            } else {
                jSONObject.put("text", new JSONObject());
            }
            jSONObject.put("type", 2);
            for (String str2 : (List<String>) this.imagePaths) {
                IMG_SEPARATOR = ImageFileUtils.generateId();
                str = ImageFileUtils.getJsonImagePath(IMG_SEPARATOR);
                String editPath = ImageFileUtils.getEditPath(str);
                String cropPath = ImageFileUtils.getCropPath(str);
                // Each image is stored three times, as main, edit and crop copies. Only the edit
                // copy is compressed.
                ImageFileUtils.copyFile(str2, str);
                ImageFileUtils.copyFile(str2, editPath);
                ImageFileUtils.copyFile(str2, cropPath);
                ImageFileUtils.compressFile(editPath);
                jSONArray.put(IMG_SEPARATOR);
                this.clipList.add(IMG_SEPARATOR);
                // Progress is updated on the UI thread: with 5 images the dialog goes from 1/5 to
                // 5/5.
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        int[] iArr = SaveImagesThread.this.counter;
                        iArr[0] = iArr[0] + 1;
                        SaveImagesThread.this.progressCallback.updateProgress(iArr[0], SaveImagesThread.this.imagePaths.size());
                    }
                });
            }
            jSONObject.put("img", jSONArray);
            String jsonArray = jSONObject.toString();
            IMG_SEPARATOR = AppUtils.newDatedDocName();
            str = ImageFileUtils.getJsonDataPath(IMG_SEPARATOR);
            // Save target order: the JSON data path, then doc_save_path if it is set, then the
            // existing document path, which overrides both.
            if (MainActivity.getParams(PubBaseMainActivity.activity).get("doc_save_path") != null) {
                str = ((String) MainActivity.getParams(PubBaseMainActivity.activity).get("doc_save_path")) + "/" + IMG_SEPARATOR;
            }
            if (!TextUtils.isEmpty(this.listPath[0])) {
                str = this.listPath[0];
            }
            ImageFileUtils.writeFileData(str, jsonArray);
            MainActivity.getParams(PubBaseMainActivity.activity).put("open_list_path", str);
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
                Intent getNewImageInstance;
                // isNewDoc is true only when no existing document path was set.
                if (TextUtils.isEmpty(SaveImagesThread.this.listPath[0])) {
                    MainActivity.getParams(SaveImagesThread.this.activity).put("image_clip_list", SaveImagesThread.this.clipList);
                    getNewImageInstance = new Intent(PubBaseMainActivity.activity, ImageListActivity.class);
                    getNewImageInstance.putExtra("isNewDoc", true);
                } else {
                    MainActivity.getParams(SaveImagesThread.this.activity).put("image_clip_list", SaveImagesThread.this.clipList);
                    getNewImageInstance = new Intent(PubBaseMainActivity.activity, ImageListActivity.class);
                    getNewImageInstance.putExtra("isNewDoc", false);
                }
                SaveImagesThread.this.activity.startActivity(getNewImageInstance);
            }
        });
    }
}
