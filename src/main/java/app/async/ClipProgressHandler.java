/*
 * Advances the single-image crop screen after each save completes. It hides the loading indicator,
 * then either returns to the image list when the last path is done, or moves pendingCount to the
 * next path and loads that image into the crop view.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipOneActivity;

public final class ClipProgressHandler extends Handler {
    public final ImageClipOneActivity activity;

    public ClipProgressHandler(ImageClipOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        ImageClipOneActivity activity = this.activity;
        activity.hiddenLoading();
        // With three paths, pendingCount values 0 and 1 advance to the next image, and at 2 (size
        // minus 1) the screen returns to the list instead.
        if (activity.pendingCount == activity.imagePaths.size() - 1) {
            activity.returnToImageList();
        } else {
            activity.pendingCount = activity.pendingCount + 1;
            activity.bitmap = ImageFileUtils.decodeBitmap(ImageFileUtils.getJsonImagePath(
                    activity.imagePaths.get(activity.pendingCount)));
            activity.imageLayout.setImage(activity.bitmap);
        }
    }
}
