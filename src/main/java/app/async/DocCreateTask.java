/*
 * Builds one new document from photos the user picked. On a worker thread it copies and compresses
 * each photo under a fresh id and writes a JSON document file into the folder being shown. It
 * posts a DocProgressRunnable after each photo and a DocClipRunnable at the end, both to the UI
 * thread. onPostExecute then closes the progress dialog and leaves edit mode.
 */
package app.async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.ImageFileUtils;

@SuppressLint("StaticFieldLeak")
public final class DocCreateTask extends AsyncTask<Void, Void, Void> {
    public final DocListMoreActivity activity;
    public final ArrayList photos;
    /**
     * This is a one-element array shared with DocProgressRunnable. The runnable increments it on
     * the UI thread, so the task never writes it.
     */
    public final int[] counter;
    public final ProgressDialogHelper loadingDialog;
    public final int filter;
    public final boolean crop;
    public final Context context;

    public DocCreateTask(DocListMoreActivity activity, ArrayList photos, int[] counter, ProgressDialogHelper loadingDialog, int filter, boolean crop, Activity context){
        this.activity = activity;
        this.photos = photos;
        this.counter = counter;
        this.loadingDialog = loadingDialog;
        this.filter = filter;
        this.crop = crop;
        this.context = context;
    }

    @Override
    public Void doInBackground(Void... params) {
        String name = AppUtils.newDatedDocName();
        final DocCreateTask task = this;
        // The document is a single file, named by date, inside the folder the activity is showing.
        final String savePath = task.activity.currentPath + "/" + name;
        StringUtils.log("savePath-> ", savePath);

        try {
            JSONObject root = new JSONObject();
            JSONArray imgs = new JSONArray();
            final ArrayList<String> ids = new ArrayList<String>();
            final ArrayList<String> paths = new ArrayList();
            for (final Object object : task.photos) {
                Photo photo = (Photo) object;
                String id = ImageFileUtils.generateId();
                String dst = ImageFileUtils.getJsonImagePath(id);
                // Only the copy is compressed; the picked photo at photo.path is left as it was.
                ImageFileUtils.copyFile(photo.path, dst);
                ImageFileUtils.compressFile(dst);
                ids.add(id);
                paths.add(dst);
                imgs.put(id);
                // Progress is posted once per photo, so with 4 photos the dialog shows 1/4 up to
                // 4/4.
                task.activity.runOnUiThread(new DocProgressRunnable(task));
            }

            // For two photos the file holds
            // {"img":["idA","idB"],"text":{},"date_create":<millis>,"type":2}.
            root.put("img", imgs);
            root.put("text", new JSONObject());
            root.put("date_create", System.currentTimeMillis());
            root.put("type", 2);
            ImageFileUtils.writeFileData(savePath, root.toString());

            // This is posted only when every step succeeds. After an exception nothing is opened,
            // but onPostExecute still runs.
            task.activity.runOnUiThread(new DocClipRunnable(task, savePath, paths, ids));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void data) {
        super.onPostExecute(data);

        // This runs on the UI thread whether the background step succeeded or failed.
        this.loadingDialog.dismiss();
        this.activity.setEditModeUi(false);
    }
}
