package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import app.log.LogFacade;
import com.huantansheng.easyphotos.callback.SelectCallback;
import app.util.ImageFileUtils;

public final class ImageClipPickCallback extends SelectCallback {
    public final ImageClipActivity activity;

    public ImageClipPickCallback(ImageClipActivity instance) {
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
            ImageClipActivity activity = this.activity;
            if (list.size() > 0) {
                // A new pick replaces the previous names; names follow pick order, and each photo
                // is copied under a fresh name.
                activity.imagePaths.clear();
                for (int i = 0; i < list.size(); i++) {
                    String name = ImageFileUtils.generateId();
                    activity.imagePaths.add(name);
                    String path = ImageFileUtils.getJsonImagePath(name);
                    ImageFileUtils.copyFile(((Photo) list.get(i)).path, path);
                }
                // Loading is posted once, after all photos are copied, so it runs on the crop
                // view's UI thread rather than inside this callback; it loads the image at
                // clipIndex, and the crop handler moves on to the next.
                activity.imageLayout.post(new ImageClipLoadRunnable(activity));
            }
        }
    }
}
