/*
 * Rotates the page shown in the pager by 90 degrees on a worker thread and saves it in place. It
 * finds the file from the document JSON's img array at the pager's current item, using the temp
 * path when the document is the camera file and the stored path otherwise. If an _edit copy
 * exists, it is rotated too and also written to the _sj path; then ImagePaperHandler gets message
 * 0.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;

import app.util.ImageUtils;
import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

// ── ImagePaperActivity: image rotation thread ──
public final class ImageRotateThread extends Thread {

    public final ImagePaperActivity activity;
    public final Handler handler;

    public ImageRotateThread(ImagePaperActivity activity, ImagePaperHandler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ImagePaperActivity activity = this.activity;
        try {
            JSONArray images = activity.docJson.getJSONArray("img");
            int currentItem = activity.pager.getCurrentItem();
            // Example: with docPath equal to cameraFilePath and current item 2, the third img
            // entry is resolved through getTempImagePath.
            String absPath = activity.docPath.equals(activity.cameraFilePath) ? ImageFileUtils.getTempImagePath(images.getString(currentItem)) : ImageFileUtils.getJsonImagePath(images.getString(currentItem));
            ImageFileUtils.saveBitmap100(absPath, ImageUtils.rotateBitmap(ImageFileUtils.decodeBitmap(absPath), 90.0f, false));
            String editPath = absPath + "_edit";
            if (new File(editPath).exists()) {
                // The edit copy is decoded and rotated once, and that one bitmap is saved to both
                // the _edit and _sj files, so the two stay identical.
                Bitmap rotateBitmap = ImageUtils.rotateBitmap(ImageFileUtils.decodeBitmap(editPath), 90.0f, false);
                ImageFileUtils.saveBitmap100(editPath, rotateBitmap);
                ImageFileUtils.saveBitmap100(absPath + "_sj", rotateBitmap);
            }
            // When a JSONException is caught, this line is skipped and the handler gets no
            // message.
            handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
