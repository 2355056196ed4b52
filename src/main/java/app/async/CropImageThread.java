/*
 * Background worker that writes the clip screen's current image out as a "_crop" file, compresses
 * it and then sends message 0 to a Handler. When the clip frame covers the whole image, the source
 * file is copied unchanged. Otherwise the four corner handles are mapped into bitmap coordinates
 * and the bitmap is cut by SmartCropper. In the cropped case, locked points are also uploaded
 * after the message is sent.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipSignActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignClipHandler;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageFourLayout;

import com.auto.crop.SmartCropper;

import app.util.ImageFileUtils;

public final class CropImageThread extends Thread {
    public final ImageClipSignActivity activity;
    public final Handler handler;

    public CropImageThread(ImageClipSignActivity activity, SignClipHandler signClipHandler) {
        this.activity = activity;
        this.handler = signClipHandler;
    }

    @Override
    public final void run() {
        String jsonImagePath;
        ImageClipSignActivity activity = this.activity;
        Bitmap bitmapCrop;
        // Full bounds means no cropping is needed, so the image is reloaded from its file path
        // rather than taken from the view, then saved under the same name plus "_crop".
        if (activity.clipLayout.isAtFullBounds()) {
            String imageName = activity.imagePaths.get(activity.imageIndex);
            jsonImagePath = ImageFileUtils.getJsonImagePath(imageName);
            bitmapCrop = ImageFileUtils.decodeBitmap(jsonImagePath);
            jsonImagePath = ImageFileUtils.getJsonImagePath(activity.imagePaths.get(activity.imageIndex) + "_crop");
            ImageFileUtils.saveBitmap100(jsonImagePath, bitmapCrop);
            ImageFileUtils.compressFile(jsonImagePath);
        } else {
            ScannerImageFourLayout scannerImageFourLayout = activity.clipLayout;
            if (scannerImageFourLayout.isAtFullBounds()) {
                bitmapCrop = scannerImageFourLayout.bitmap;
            } else {
                // Handle positions are in view coordinates, so each is mapped to the bitmap before
                // cropping; the array passes them clockwise as top-left, top-right, bottom-right,
                // bottom-left.
                Point topLeft = scannerImageFourLayout.mapToBitmap(scannerImageFourLayout.pointView.topLeft);
                Point topRight = scannerImageFourLayout.mapToBitmap(scannerImageFourLayout.pointView.topRight);
                Point bottomLeft = scannerImageFourLayout.mapToBitmap(scannerImageFourLayout.pointView.bottomLeft);
                Point bottomRight = scannerImageFourLayout.mapToBitmap(scannerImageFourLayout.pointView.bottomRight);
                try {
                    Bitmap bitmap = scannerImageFourLayout.bitmap;
                    bitmapCrop = SmartCropper.crop(bitmap, new Point[]{topLeft, topRight, bottomRight, bottomLeft});
                } catch (Exception e) {
                    // A crop exception is logged and ends the thread; nothing is saved and no
                    // message is sent, so only the loading view is hidden.
                    e.printStackTrace();
                    bitmapCrop = null;
                    activity.hiddenLoading();
                    return;
                }
            }
            String imageName = activity.imagePaths.get(activity.imageIndex);
            jsonImagePath = ImageFileUtils.getJsonImagePath(imageName + "_crop");
            ImageFileUtils.saveBitmap100(jsonImagePath, bitmapCrop);
            ImageFileUtils.compressFile(jsonImagePath);
            // The message is sent before the optional upload, so the receiver does not wait for
            // it.
            this.handler.sendEmptyMessage(0);
            Point[] pointArray = activity.clipLayout.getPointArray();
            if (activity.clipLayout.pointsLocked) {
                ImageClipSignActivity.uploadClipPoints(activity, jsonImagePath, pointArray);
            }
            return;
        }
        this.handler.sendEmptyMessage(0);
    }
}
