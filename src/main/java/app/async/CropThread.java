/*
 * Crops the current image off the UI thread. It reads the bitmap and corner points from the
 * activity's image layout, crops and post-processes them, and saves the result as a PNG at the
 * crop path derived from the current page's image path. It then sends message 0 to the handler,
 * and only if a corner was dragged does it pass the points to uploadClipPoints.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import com.auto.crop.SmartCropper;

// ── ImageClipOneActivity: crop processing thread ──
public final class CropThread extends Thread {

    public final ImageClipOneActivity activity;
    public final Handler handler;

    public CropThread(ImageClipOneActivity activity, ClipProgressHandler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ImageClipOneActivity activity = this.activity;
        Bitmap bitmap = activity.imageLayout.getBitmap();
        Point[] pointArray = activity.imageLayout.getPointArray();
        // The crop runs first, so zengqiangV2Color works only on the cropped quadrilateral.
        Bitmap zengqiangV2Color = SmartCropper.zengqiangV2Color(
                SmartCropper.crop(bitmap, pointArray));
        Bitmap recolorWhitePixels = PdfBitmapUtils.recolorWhitePixels(zengqiangV2Color);
        // pendingCount is used as an index into imagePaths, so it must be a valid index when the
        // thread starts.
        String jsonImagePath = ImageFileUtils.getJsonImagePath(activity.imagePaths.get(activity.pendingCount));
        String cropPath = ImageFileUtils.getCropPath(jsonImagePath);
        ImageFileUtils.saveBitmapPng(cropPath, recolorWhitePixels);
        // The handler is signalled before any upload, so the UI does not wait for
        // uploadClipPoints.
        handler.sendEmptyMessage(0);
        if (activity.imageLayout.pointDragged) {
            ImageClipOneActivity.uploadClipPoints(activity, cropPath, pointArray);
        }
    }
}
