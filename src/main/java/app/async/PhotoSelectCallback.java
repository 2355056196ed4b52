/*
 * Receives the photo picker's result for ImageClipOneActivity. Each picked photo is copied under a
 * new id into the JSON image folder, and its id is recorded in the activity's imagePaths. A
 * ReadImageRunnable is posted on the image layout for each photo. Cancelling only logs.
 */
package app.async;

import app.log.LogFacade;
import com.huantansheng.easyphotos.callback.SelectCallback;
import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipOneActivity;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

// Photo picker result callback — copies each picked photo into a new image slot
// and schedules ReadImageRunnable.
public final class PhotoSelectCallback extends SelectCallback {
    public final ImageClipOneActivity activity;

    public PhotoSelectCallback(ImageClipOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        LogFacade.debugObject("cancel --");
    }

    @Override
    public void onResult(ArrayList list, int position, boolean isOriginal) {
        LogFacade.debugObject("onresult --");
        // A null or empty pick returns early and leaves the current imagePaths unchanged.
        if (list == null || list.size() <= 0) {
            return;
        }
        ImageClipOneActivity self = activity;
        if (list.size() > 0) {
            // Old paths are cleared first, so the picked photos replace the list rather than
            // extend it, and the ids keep the picker's order.
            self.imagePaths.clear();
            for (int i = 0; i < list.size(); i++) {
                String id = ImageFileUtils.generateId();
                self.imagePaths.add(id);
                // Copies go to the JSON image path, which is where ReadImageRunnable reads from
                // when signGetType is not "camera".
                String filePath = ImageFileUtils.getJsonImagePath(id);
                ImageFileUtils.copyFile(((Photo) list.get(i)).path, filePath);
                // One runnable is posted per photo. Each reads the entry at the activity's current
                // clipStatus, not necessarily the photo just added.
                self.imageLayout.post(new ReadImageRunnable(self));
            }
        }
    }
}
