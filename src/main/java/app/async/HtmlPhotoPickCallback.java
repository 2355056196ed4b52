package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HtmlEditorActivity;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obmeren.publicklib.model.PubDevice;

import java.util.ArrayList;

import app.log.Logger;
import com.huantansheng.easyphotos.callback.SelectCallback;
import app.utils.FileUtils;

/**
 * Handles the photo picker result for the HTML editor; reset only logs.
 */
public final class HtmlPhotoPickCallback extends SelectCallback {
    public final HtmlEditorActivity activity;

    public HtmlPhotoPickCallback(HtmlEditorActivity instance) {
        this.activity = instance;
    }

    @Override
    public final void onCancel() {
        Logger.d("cancel --");
    }

    @Override
    public final void onResult(ArrayList list, int value, boolean flag) {
        Logger.d("onresult --");
        // A null or empty list inserts nothing.
        if (list != null && list.size() > 0) {
            HtmlEditorActivity activity = this.activity;
            if (list.size() > 0) {
                // Copy each picked photo into the editor's image folder and insert it
                for (Photo photo : (ArrayList<Photo>) list) {
                    String name = FileUtils.newFileName() + ".jpg";
                    String path = PubDevice.getPath("htmlData/image");
                    if (!name.equals("")) {
                        path = CodeUtils.concat(path, "/", name);
                    }
                    // Each photo is copied under a fresh .jpg name in htmlData/image, marked with
                    // onFileWritten, then inserted in pick order.
                    FileUtils.copyFile(photo.path, path);
                    FileUtils.onFileWritten(path);
                    activity.insertImage(path);
                }
            }
        }
    }
}
