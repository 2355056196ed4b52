/*
 * Saves the crop of the image at clipIndex on a background thread, then sends an empty message 0
 * to the AutoCropHandler passed in. A real crop is saved twice, as the _crop and _edit images, and
 * each is compressed. When the selection covers the whole image, the original is decoded and saved
 * as _crop only. In both branches the message is sent after the files are written.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AutoCropHandler;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;

import app.util.ImageFileUtils;

public final class ImageClipCropThread extends Thread {
    public final ImageClipActivity activity;

    public final Handler handler;

    public ImageClipCropThread(ImageClipActivity activity, AutoCropHandler cropHandler) {
        this.activity = activity;
        this.handler = cropHandler;
    }

    @Override
    public final void run() {
        ImageClipActivity activity = this.activity;
        boolean fullSelection = activity.imageLayout.isCropFullImage();
        Handler handler = this.handler;
        if (!fullSelection) {
            Bitmap bitmap = activity.imageLayout.getCroppedBitmap();
            String name = activity.imagePaths.get(activity.clipIndex);
            String cropPath = ImageFileUtils.getJsonImagePath(name + "_crop");
            ImageFileUtils.saveBitmap100(cropPath, bitmap);
            ImageFileUtils.compressFile(cropPath);
            String editPath = ImageFileUtils.getJsonImagePath(activity.imagePaths.get(activity.clipIndex) + "_edit");
            ImageFileUtils.saveBitmap100(editPath, bitmap);
            ImageFileUtils.compressFile(editPath);
            // The message is sent before the corner points are uploaded, so the handler does not
            // wait for the upload.
            handler.sendEmptyMessage(0);
            Point[] points = activity.imageLayout.getPointArray();
            // Points are uploaded only when the user dragged a corner, together with the crop
            // image path.
            if (activity.imageLayout.pointDragged) {
                ImageClipActivity.uploadClipPoints(activity, cropPath, points);
            }
        } else {
            // Nothing to crop: store the original image as the cropped one
            Bitmap bitmap = ImageFileUtils.decodeBitmap(ImageFileUtils.getJsonImagePath(activity.imagePaths.get(activity.clipIndex)));
            String cropPath = ImageFileUtils.getJsonImagePath(activity.imagePaths.get(activity.clipIndex) + "_crop");
            ImageFileUtils.saveBitmap100(cropPath, bitmap);
            ImageFileUtils.compressFile(cropPath);
            handler.sendEmptyMessage(0);
        }
    }
}
