/*
 * Background thread that copies each selected image to the gallery. Then, on the UI thread, it
 * hides loading, shows a success toast and leaves selection mode.
 */
package app.async;

import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SaveImagesThread extends Thread {
    public final ImageListOne activity;
    public final List paths;

    public SaveImagesThread(ImageListOne activity, ArrayList paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public final void run() {
        super.run();
        Iterator iterator = paths.iterator();
        while (iterator.hasNext()) {
            String imageId = (String) iterator.next();
            String path = activity.listPath;
            // Images in the camera list come from the temporary folder; any other list uses the
            // JSON image folder.
            if (path.equals(activity.cameraFilePath)) {
                path = ImageFileUtils.getTempImagePath(imageId);
            } else {
                path = ImageFileUtils.getJsonImagePath(imageId);
            }
            // The "_edit" path is preferred, then the "_crop" path, then the plain image path.
            File editFile = new File(StringUtils.joinPath(path, "_edit"));
            if (editFile.exists()) {
                path = StringUtils.joinPath(path, "_edit");
            } else {
                File cropFile = new File(StringUtils.joinPath(path, "_crop"));
                if (cropFile.exists())
                    path = StringUtils.joinPath(path, "_crop");
            }
            ImageFileUtils.saveToGallery(activity, path);
        }
        // This is posted after the loop, so the toast appears only once every path has been passed
        // to the gallery save.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.hiddenLoading();
                Toast.makeText(activity, R.string.save_success, Toast.LENGTH_SHORT).show();
                activity.exitSelectionMode();
            }
        });
    }
}
