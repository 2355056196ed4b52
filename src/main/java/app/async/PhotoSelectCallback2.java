/*
 * Receives photos picked for the signing screen. It replaces activity.imagePaths with new ids,
 * copies each photo to the JSON-image path for its id, then posts ImageClipSignLoader to load one
 * of them.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipSignActivity;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.log.LogFacade;
import com.huantansheng.easyphotos.callback.SelectCallback;
import app.util.ImageFileUtils;

import java.util.ArrayList;

public final class PhotoSelectCallback2 extends SelectCallback {
    public final ImageClipSignActivity activity;

    public PhotoSelectCallback2(final ImageClipSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        // Cancelling only logs, so imagePaths and the clip view keep their previous contents.
        LogFacade.debugObject("cancel --");
    }

    @Override
    public final void onResult(ArrayList selectedList, int selectedOriginal, boolean compressed) {
        LogFacade.debugObject("onresult --");
        // A null or empty result leaves the existing images untouched.
        if (selectedList != null && selectedList.size() > 0) {

            // The raw list is assumed to hold Photo objects. Anything else fails when get(i).path
            // is read.
            ArrayList<Photo> selectedPhotos =  selectedList;


            if (selectedPhotos.size() > 0) {
                // The old ids are cleared first, so after this only the newly picked photos are
                // listed. imageIndex is not reset here.
                activity.imagePaths.clear();
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    final String imageId = ImageFileUtils.generateId();
                    activity.imagePaths.add(imageId);
                    // Copies go to the JSON-image location, which ImageClipSignLoader reads
                    // whenever signGetType is not "camera".
                    final String targetFile = ImageFileUtils.getJsonImagePath(imageId);
                    ImageFileUtils.copyFile(selectedPhotos.get(i).path, targetFile);
                }
                // Posted once, after all photos are copied. It loads the entry at
                // activity.imageIndex.
                activity.clipLayout.post(new ImageClipSignLoader(activity));
            }
        }
    }
}
