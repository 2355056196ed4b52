/*
 * Imports picked photos into the open document in the background. Each photo gets a new id and is
 * copied to three files: the image, a crop copy that is then compressed, and an edit copy. The id
 * is appended to the document's "img" array, and a progress update is posted to the UI thread for
 * each photo. Afterwards the new paths are either handed to SyncManager or passed to
 * OpenImageListRunnable on the UI thread. onPostExecute clears the busy flag, dismisses the
 * progress dialog and reloads the images.
 */
package app.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import app.util.ImageFileUtils;
import app.util.SyncManager;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageListLoadTask extends AsyncTask<Void, Object, Void> {
    public final ImageListOne activity;
    public final ArrayList photos;
    public final int[] positions;
    /**
     * This dialog helper is dismissed in onPostExecute once the import ends.
     */
    public final ProgressDialogHelper callback;
    public final int total;
    public final boolean flag;
    public final Context context;

    public ImageListLoadTask(ImageListOne imageListOne,
                             ArrayList<Photo> photoArrayList, int[] importCount,
                             ProgressDialogHelper progressDialogHelper, int selectFilterType, boolean isTrim,
                             Activity activity) {
        this.activity = imageListOne;
        this.photos = photoArrayList;
        this.positions = importCount;
        this.callback = progressDialogHelper;
        this.total = selectFilterType;
        this.flag = isTrim;
        this.context = activity;
    }

    @Override
    public final Void doInBackground(Void[] voidArr) {
        ArrayList<Photo> photos = this.photos;

        String filePath;
        ImageListOne imageListOne = this.activity;

        try {
            // docJson is the activity's own listJson object, so the ids put into its "img" array
            // change that object in place.
            JSONObject docJson = this.activity.listJson;
            JSONArray images = docJson.getJSONArray("img");
            // The length is taken before any id is appended, so it is the index of the first new
            // image. For example, with 3 existing images and 2 added, length is 3 and the new ids
            // sit at 3 and 4.
            int length = images.length();
            ArrayList<String> newIds = new ArrayList<>();
            ArrayList<String> newPaths = new ArrayList<>();
            for (Photo photo : photos) {
                String newId = ImageFileUtils.generateId();
                // A photo whose path equals the activity's camera file is stored under the temp
                // image path instead of the document image path.
                if (photo.path.equals(imageListOne.cameraFilePath)) {
                    filePath = ImageFileUtils.getTempImagePath(newId);

                } else {
                    filePath = ImageFileUtils.getJsonImagePath(newId);
                }
                String cropPath = ImageFileUtils.getCropPath(filePath);
                String editPath = ImageFileUtils.getEditPath(filePath);
                ImageFileUtils.copyFile(photo.path, filePath);
                ImageFileUtils.copyFile(photo.path, cropPath);
                ImageFileUtils.copyFile(photo.path, editPath);
                ImageFileUtils.compressFile(cropPath);
                newIds.add(newId);
                newPaths.add(filePath);
                images.put(newId);

                imageListOne.runOnUiThread(new ProgressUpdater(this));

            }
            // Here the JSON is written to listPath only when more than ten photos were imported.
            if (photos.size() > 10) {
                ImageFileUtils.writeFileData(imageListOne.listPath, docJson.toString());
            }
            imageListOne.listJson = docJson;
            // newPaths holds the new file paths and newIds the new ids.
            if (imageListOne.openedFromSj) {
                SyncManager.INSTANCE.startSync(newPaths, false, null);

            } else {
                imageListOne.runOnUiThread(new OpenImageListRunnable(this, imageListOne.listPath, newPaths, newIds, length));
            }

            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        ImageListOne imageListOne = this.activity;
        imageListOne.busy = false;
        this.callback.dismiss();
        imageListOne.loadImages(true);
    }
}
