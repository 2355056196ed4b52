/*
 * Background import of album photos into a new scanned document. For each photo it copies the file
 * to a fresh id-named image path, makes crop and edit copies, compresses the main copy, records a
 * default filter, and advances a progress dialog on the UI thread. It then writes the document
 * JSON under a dated name, in the configured save folder if one is set, and stores that path in
 * the shared params. Finally, on the UI thread it opens the list screen with background clip tasks
 * for more than 10 photos, or the clip screen otherwise, and the import activity finishes.
 */
package app.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.util.AppUtils;
import app.util.ImageFileUtils;
import app.util.TaskManager;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoImportThread extends Thread {
    public final ImageSelectInterfaceActivity activity;
    public final ArrayList photos;
    public final ProgressDialogHelper progress;
    public final int clipType;
    public final Context context;
    public final boolean autoClip;

    public PhotoImportThread(ImageSelectInterfaceActivity imageSelectInterfaceActivity, ArrayList selectedPhotos, ProgressDialogHelper progressDialogHelper, int selectedClipType, Activity contextActivity, boolean shouldAutoClip) {
        this.activity = imageSelectInterfaceActivity;
        this.photos = selectedPhotos;
        this.progress = progressDialogHelper;
        this.clipType = selectedClipType;
        this.context = contextActivity;
        this.autoClip = shouldAutoClip;
    }

    @Override
    public final void run() {
        // This thread was built without a Runnable target, so super.run() does nothing here.
        super.run();
        // A one-element array lets the posted runnables share a mutable count; each one adds one
        // in posting order, so with 3 photos the dialog shows 1/3, 2/3, then 3/3.
        int[] counter = {0};
        // An empty selection skips all work and just finishes the activity.
        if (this.photos.size() > 0) {
            ImageFileUtils.getTempImagePath("camera_file");
            JSONObject docJson = new JSONObject();
            try {
                docJson.put("type", 2);
                JSONArray imageArray = new JSONArray();
                JSONObject filterJson = new JSONObject();
                ArrayList imageIds = new ArrayList();
                ArrayList imagePaths = new ArrayList();
                Iterator it = this.photos.iterator();
                while (it.hasNext()) {
                    Photo photo = (Photo) it.next();
                    String imageId = ImageFileUtils.generateId();
                    String jsonImagePath = ImageFileUtils.getJsonImagePath(imageId);
                    ImageFileUtils.copyFile(photo.path, jsonImagePath);
                    ImageFileUtils.compressFile(jsonImagePath);
                    String cropPath = ImageFileUtils.getCropPath(jsonImagePath);
                    String editPath = ImageFileUtils.getEditPath(jsonImagePath);
                    // Crop and edit copies are taken from the original photo, not from the
                    // compressed main copy.
                    ImageFileUtils.copyFile(photo.path, cropPath);
                    ImageFileUtils.copyFile(photo.path, editPath);
                    // Decoded from the compressed main copy and used only to choose that image's
                    // default filter below.
                    Bitmap bitmap = ImageFileUtils.decodeBitmap(jsonImagePath);
                    imagePaths.add(jsonImagePath);
                    imageArray.put(imageId);
                    imageIds.add(imageId);
                    // The counter is changed only inside these UI-thread runnables, never in this
                    // loop.
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            PhotoImportThread.this.progress.updateProgress(++counter[0], PhotoImportThread.this.photos.size());
                        }
                    });
                    // Filters are keyed by image id, matching the ids placed in the img array.
                    filterJson.put(imageId, ImageFileUtils.getDefaultFilter(this.clipType, bitmap));
                }
                // Dismissed from this background thread after the last copy; the queued progress
                // updates may still run after this.
                this.progress.dismiss();
                docJson.put("img", imageArray);
                docJson.put("text", new JSONObject());
                docJson.put("filter", filterJson);
                docJson.put("date_create", System.currentTimeMillis());
                String docName = AppUtils.newDatedDocName();
                String jsonDataPath = ImageFileUtils.getJsonDataPath(docName);
                // A non-null doc_save_path param replaces the default location; for example,
                // folder "/a" and name "X" give "/a/X".
                if (MainActivity.getParams(context).get("doc_save_path") != null) {
                    jsonDataPath = (String) MainActivity.getParams(context).get("doc_save_path") + "/" + docName;
                }
                ImageFileUtils.writeFileData(jsonDataPath, docJson.toString());
                this.activity.hiddenLoading();
                // The path is stored before the UI-thread step below is posted, so screens started
                // there can already read it.
                MainActivity.getParams(context).put("open_list_path", jsonDataPath);
                String savedPath = jsonDataPath;
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // More than 10 photos opens the list screen and queues one clip task per
                        // image path for the saved document, so 11 photos start 11 tasks; 10 or
                        // fewer go to the clip screen instead.
                        if (PhotoImportThread.this.photos.size() > 10) {
                            PhotoImportThread.this.activity.startActivity(new Intent(PhotoImportThread.this.context, ImageListOne.class));
                            int taskClipType = PhotoImportThread.this.clipType;
                            boolean taskAutoClip = PhotoImportThread.this.autoClip;
                            ArrayList tasks = new ArrayList();
                            for (String imagePath : (List<String>) imagePaths) {
                                // Each task carries the chosen clip type and auto-clip flag, plus
                                // three zero float values.
                                TaskBean taskBean = new TaskBean(taskClipType, taskAutoClip, 0.0f, 0.0f, 0.0f);
                                taskBean.filePath = imagePath;
                                tasks.add(taskBean);
                            }
                            TaskManager.INSTANCE.startTasks(savedPath, tasks);
                            return;
                        }
                        // These params are set before startActivity below, so they are in place
                        // when the clip screen starts; needClip is passed as false.
                        MainActivity.getParams(PhotoImportThread.this.context).put("image_clip_list", imageIds);
                        MainActivity.getParams(PhotoImportThread.this.context).put("go_image_list", true);
                        MainActivity.getParams(PhotoImportThread.this.context).put("_from_album_", true);
                        Intent intent = new Intent(PhotoImportThread.this.activity, ImageClipActivity.class);
                        intent.putExtra("needClip", false);
                        PhotoImportThread.this.activity.startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // finally finishes the import screen whether the JSON steps succeed or throw; the
                // UI runnable posted above is already queued and still starts the next screen.
                this.activity.finish();
            }
        } else {
            this.activity.finish();
        }
    }
}
