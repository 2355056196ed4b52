/*
 * Runs on a background thread and copies picked images into a scan document, then opens the next
 * screen. Each image gets a new id and three copies, and its id is added to the document's JSON
 * "img" array. The document is either an existing file named in the shared params or a new one
 * with type 2. The JSON is written to disk, and then, on the UI thread, the clip screen or the
 * list screen is opened. Progress is posted to progressTracker on the UI thread after each image,
 * and the tracker is dismissed at the end or on a JSONException.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.log.LogFacade;
import app.util.ImageFileUtils;
import app.util.AppUtils;
import app.util.TaskManager;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageSaveTask extends Thread {
    public final MainActivity activity;
    /**
     * Raw list of source image file paths, read as strings; its size is the total shown in the
     * progress and decides which screen follows.
     */
    public final List imagePaths;
    public final ProgressDialogHelper progressTracker;

    public ImageSaveTask(MainActivity activity, List paths, ProgressDialogHelper progressTracker) {
        super();
        this.activity = activity;
        imagePaths = paths;
        this.progressTracker = progressTracker;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        super.run();
        // A one-element array lets the posted Runnables change the count; increments happen only
        // on the UI thread, so with 3 images the tracker sees 1/3, 2/3, 3/3 in order.
        final int[] counter = {0};
        try {
            JSONObject json = new JSONObject();
            JSONArray imgArray = new JSONArray();
            String savePath = "";
            if (MainActivity.getParams(activity).get("last_image_list_one_path") != null) {
                savePath = (String) MainActivity.getParams(activity).get("last_image_list_one_path");
            }
            // A non-empty path means images are appended to that document; its text must parse as
            // JSON with an "img" array, or a JSONException ends the task with only a dismiss.
            if (!TextUtils.isEmpty(savePath)) {
                LogFacade.log("last_image_list_one_path: " + savePath);
                String jsonText = ImageFileUtils.readFileText(savePath);
                json = new JSONObject(jsonText);
                imgArray = json.getJSONArray("img");
            } else {
                // A new document starts with an empty "text" object and type 2; "img" is filled in
                // below.
                json.put("text", new JSONObject());
                json.put("type", 2);
            }
            final ArrayList imageIds = new ArrayList<>();
            final ArrayList savedPaths = new ArrayList<>();
            for (String path : (List<String>) imagePaths) {
                // Only the crop copy is compressed; the json-path copy and the edit copy keep the
                // original bytes.
                String id = ImageFileUtils.generateId();
                String jsonPath = ImageFileUtils.getJsonImagePath(id);
                String cropPath = ImageFileUtils.getCropPath(jsonPath);
                String editPath = ImageFileUtils.getEditPath(jsonPath);
                ImageFileUtils.copyFile(path, jsonPath);
                ImageFileUtils.copyFile(path, cropPath);
                ImageFileUtils.copyFile(path, editPath);
                ImageFileUtils.compressFile(cropPath);
                savedPaths.add(jsonPath);
                // The id goes into the persisted array and into imageIds for the next screen,
                // while savedPaths keeps the json-path copy for the background tasks.
                imgArray.put(id);
                imageIds.add(id);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        int savedCount = ++counter[0];
                        ImageSaveTask task = ImageSaveTask.this;
                        task.progressTracker.updateProgress(savedCount, task.imagePaths.size());
                    }
                });
            }
            final String savePathFinal;
            json.put("img", imgArray);
            // dataPath is used only for a new document: "doc_save_path_more" takes priority over
            // "doc_save_path", and with neither it stays the default path built from the dated
            // name.
            String newName = AppUtils.newDatedDocName();
            String dataPath = ImageFileUtils.getJsonDataPath(newName);
            if (MainActivity.getParams(activity).get("doc_save_path_more") != null) {
                String docDir = (String) MainActivity.getParams(activity).get("doc_save_path_more");
                dataPath = docDir + "/" + newName;
                LogFacade.log("receiveImage doc_save_path1: " + docDir);
                LogFacade.log("receiveImage doc_save_path2: " + dataPath);
            } else if (MainActivity.getParams(activity).get("doc_save_path") != null) {
                String docDir = (String) MainActivity.getParams(activity).get("doc_save_path");
                dataPath = docDir + "/" + newName;
                LogFacade.log("receiveImage doc_save_path3: " + docDir);
                LogFacade.log("receiveImage doc_save_path4: " + dataPath);
            }
            savePathFinal = TextUtils.isEmpty(savePath) ? dataPath : savePath;
            LogFacade.log("receiveImage save: " + savePathFinal);
            ImageFileUtils.writeFileData(savePathFinal, json.toString());
            // "open_list_path" points later screens at the file just written; "doc_save_path_more"
            // is removed so it applies to one save only, while "doc_save_path" is left in place.
            MainActivity.getParams(activity).put("open_list_path", savePathFinal);
            MainActivity.getParams(activity).remove("doc_save_path_more");
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ImageSaveTask task = ImageSaveTask.this;
                    task.progressTracker.dismiss();
                    int size = task.imagePaths.size();
                    Context context = task.activity;
                    // With 10 or fewer images the clip screen opens without clipping. With 11 or
                    // more, the list screen opens, one TaskBean per json-path copy is started
                    // against the document, and the append path is cleared.
                    if (size <= 10) {
                        MainActivity.getParams(context).put("image_clip_list", imageIds);
                        MainActivity.getParams(context).put("go_image_list", Boolean.TRUE);
                        MainActivity.getParams(context).put("select_filter", 1);
                        Intent intent = new Intent(context, ImageClipActivity.class);
                        intent.putExtra("needClip", false);
                        context.startActivity(intent);
                    } else {
                        MainActivity.getParams(context).put("image_clip_list", imageIds);
                        MainActivity.getParams(context).remove("last_image_list_one_path");
                        context.startActivity(new Intent(context, ImageListActivity.class));
                        ArrayList tasks = new ArrayList<>();
                        for (String savedPath : (List<String>) (List) savedPaths) {
                            TaskBean bean = new TaskBean(0, false, 0.0F, 0.0F, 0.0F);
                            bean.filePath = savedPath;
                            tasks.add(bean);
                        }
                        TaskManager.INSTANCE.startTasks(savePathFinal, tasks);
                    }
                }
            });
        } catch (JSONException e) {
            // Only the dialog is closed here; no screen is opened and no params are changed.
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ImageSaveTask.this.progressTracker.dismiss();
                }
            });
        }
    }
}
