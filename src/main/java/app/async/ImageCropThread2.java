package app.async;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ClipHandler;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import app.util.ImageFileUtils;
import com.auto.crop.SmartCropper;

/**
 * Crops the current image to the selected points, enhances and recolors it, and overwrites its
 * JSON image path as PNG.
 */
public final class ImageCropThread2 extends Thread {
    public final ImageClipActivity activity;
    public final Handler handler;

    public ImageCropThread2(ImageClipActivity imageClipActivity, ClipHandler clipHandler) {
        this.activity = imageClipActivity;
        this.handler = clipHandler;
    }

    @Override
    public final void run() {
        ImageClipActivity imageClipActivity = this.activity;
        Bitmap bitmap = imageClipActivity.imageLayout.getBitmap();
        Point[] pointArray = imageClipActivity.imageLayout.getPointArray();
        Bitmap croppedBitmap = PdfBitmapUtils.recolorWhitePixels(SmartCropper.zengqiangV2Color(SmartCropper.crop(bitmap, pointArray)));
        // retryCount indexes imagePaths: the image being cropped.
        String imagePath = ImageFileUtils.getJsonImagePath(imageClipActivity.imagePaths.get(imageClipActivity.retryCount));
        ImageFileUtils.saveBitmapPng(imagePath, croppedBitmap);
        // Message 0 is sent once the PNG is written but before the upload. The upload runs on this
        // thread only when a point was dragged.
        this.handler.sendEmptyMessage(0);
        if (imageClipActivity.imageLayout.pointDragged) {
            ImageClipActivity.uploadClipPoints(imageClipActivity, imagePath, pointArray);
        }
    }
}
