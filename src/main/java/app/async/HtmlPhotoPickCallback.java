/*
 * Handles the photo picker result for the HTML editor. Each picked photo is copied into the
 * htmlData/image folder under a freshly generated name, compressed in place, and inserted into the
 * editor at its new path. Cancelling only logs, and a null or empty result does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HtmlEditorActivity;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obmeren.publicklib.model.PubDevice;

import java.util.ArrayList;

import app.log.LogFacade;
import com.huantansheng.easyphotos.callback.SelectCallback;
import app.util.ImageFileUtils;

public final class HtmlPhotoPickCallback extends SelectCallback {
    public final HtmlEditorActivity activity;

    public HtmlPhotoPickCallback(HtmlEditorActivity instance) {
        this.activity = instance;
    }

    @Override
    public final void onCancel() {
        LogFacade.d("cancel --");
    }

    @Override
    public final void onResult(ArrayList list, int value, boolean flag) {
        LogFacade.d("onresult --");
        if (list != null && list.size() > 0) {
            HtmlEditorActivity activity = this.activity;
            if (list.size() > 0) {
                // Copy each picked photo into the editor's image folder and insert it
                for (Photo photo : (ArrayList<Photo>) list) {
                    String name = ImageFileUtils.generateId() + ".jpg";
                    String path = PubDevice.getPath("htmlData/image");
                    // The name always ends in .jpg, so it is never empty and the path always
                    // becomes folder/id.jpg.
                    if (!name.equals("")) {
                        path = StringUtils.concat(path, "/", name);
                    }
                    // Copy, compress and insert run in this order, so the editor receives the path
                    // of the compressed file.
                    ImageFileUtils.copyFile(photo.path, path);
                    ImageFileUtils.compressFile(path);
                    activity.insertImage(path);
                }
            }
        }
    }
}
