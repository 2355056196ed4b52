/*
 * Saves one crop result on a worker thread. It writes either the cropped region or, when the crop
 * covers the whole image, the activity's full bitmap to the current path plus "_crop". It then
 * deletes the old file, signals the handler, and may upload the crop points.
 */
package app.async;

import android.graphics.Point;
import android.os.Handler;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipOneActivity;

import java.util.Objects;

public final class ImageClipSaveThread extends Thread {
    public final ImageClipOneActivity activity;
    public final Handler handler;

    public ImageClipSaveThread(ImageClipOneActivity activity, ClipOneHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ImageClipOneActivity activity = this.activity;
        String original = activity.imagePaths.get(activity.clipStatus);
        StringBuilder builder = StringUtils.newBuilderFrom(original);
        // The suffix is added to the raw entry before getJsonImagePath, which is the same mapping
        // applied to the original path when it is deleted below.
        String cropped = ImageFileUtils.getJsonImagePath(builder.append("_crop").toString());
        ImageFileUtils.saveBitmap100(cropped,
                !activity.imageLayout.isCropFullImage() ? activity.imageLayout.getCroppedBitmap() : activity.bitmap);
        Objects.requireNonNull(activity);
        ImageFileUtils.deleteTemp(ImageFileUtils.getJsonImagePath(original));
        // The handler is signalled before any upload, so the UI can move on while uploadClipPoints
        // still runs on this thread. Points are uploaded only for a partial crop whose points were
        // dragged.
        handler.sendEmptyMessage(0);
        if (!activity.imageLayout.isCropFullImage()) {
            Point[] points = activity.imageLayout.getPointArray();
            if (activity.imageLayout.pointDragged) {
                ImageClipOneActivity.uploadClipPoints(activity, cropped, points);
            }
        }
    }
}
