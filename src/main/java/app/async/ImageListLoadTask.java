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

/**
 * Imports picked photos into the open image list. Each photo gets a new id and three file copies,
 * and the id is appended to "img". Then it syncs, or opens the list on the UI thread.
 */
public final class ImageListLoadTask extends AsyncTask<Void, Object, Void> {
    public final ImageListOne activity;
    public final ArrayList photos;
    public final int[] positions;
    public final ProgressDialogHelper callback;
    public final int total;
    public final boolean flag;
    public final Context context;

    public ImageListLoadTask(ImageListOne imageListOne,
                             ArrayList<Photo> photoArrayList, int[] iArr,
                             ProgressDialogHelper progressDialogHelper, int i, boolean z,
                             Activity activity) {
        this.activity = imageListOne;
        this.photos = photoArrayList;
        this.positions = iArr;
        this.callback = progressDialogHelper;
        this.total = i;
        this.flag = z;
        this.context = activity;
    }

    @Override
    public final Void doInBackground(Void[] voidArr) {
        ArrayList<Photo> photos = this.photos;

        String fileId;
        ImageListOne imageListOne = this.activity;

        try {
            JSONObject jSONObject = this.activity.listJson;
            JSONArray jSONArray2 = jSONObject.getJSONArray("img");
            // Taken before appending, so it counts the images from before this import. Example: 4
            // existing plus 3 new gives length 4 and an array of 7.
            int length = jSONArray2.length();
            ArrayList<String> arrayList2 = new ArrayList<>();
            ArrayList<String> arrayList3 = new ArrayList<>();
            for (Photo next : photos) {
                String generateId = ImageFileUtils.generateId();
                // The photo just taken with the camera goes to the temp image path, the rest to
                // the JSON image path. Crop and edit paths derive from that choice.
                if (next.path.equals(imageListOne.cameraFilePath)) {
                    fileId = ImageFileUtils.getTempImagePath(generateId);

                } else {
                    String jsonImagePath = ImageFileUtils.getJsonImagePath(generateId);

                    fileId = jsonImagePath;
                }
                String cropPath = ImageFileUtils.getCropPath(fileId);
                String editPath = ImageFileUtils.getEditPath(fileId);
                ImageFileUtils.copyFile(next.path, fileId);
                ImageFileUtils.copyFile(next.path, cropPath);
                ImageFileUtils.copyFile(next.path, editPath);
                // Only the crop copy is compressed. The main and edit copies keep the source
                // bytes.
                ImageFileUtils.compressFile(cropPath);
                arrayList2.add(generateId);
                arrayList3.add(fileId);
                // This array belongs to activity.listJson, so appending here changes the live list
                // in place.
                jSONArray2.put(generateId);

                // Posts one progress update per photo.
                imageListOne.runOnUiThread(new ProgressUpdater(this));

            }
            // The list file is written only when more than 10 photos come in this run. Example: 10
            // photos skip the write; 11 photos write it.
            if (photos.size() > 10) {
                ImageFileUtils.writeFileData(imageListOne.listPath, jSONObject.toString());
            }
            imageListOne.listJson = jSONObject;
            // arrayList3 holds the new file paths and arrayList2 the new ids.
            if (imageListOne.openedFromSj) {
                SyncManager.INSTANCE.startSync(arrayList3, false, null);

            } else {
                String str = imageListOne.listPath;

                imageListOne.runOnUiThread(new OpenImageListRunnable(this, str, arrayList3, arrayList2, length));
            }

            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(Void obj) {
        super.onPostExecute(obj);
        ImageListOne imageListOne = this.activity;
        imageListOne.busy = false;
        this.callback.dismiss();
        imageListOne.loadImages(true);
    }
}
