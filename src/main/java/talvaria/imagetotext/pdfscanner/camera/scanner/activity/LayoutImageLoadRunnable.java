/*
 * Loads one pager item's image into a scanner layout. It decodes the item's file and applies its
 * stored rotation together with the activity's flip flag, then either lets the layout find corners
 * or restores corners saved earlier.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.graphics.Bitmap;

import app.util.ImageUtils;
import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

public final class LayoutImageLoadRunnable implements Runnable {

    public final ImageClipMoreActivity.ImagePagerAdapter parentTask;
    public final ImageClipMoreActivity.ImageClipItem item;
    public final ScannerImageLayout layout;

    public LayoutImageLoadRunnable(ImageClipMoreActivity.ImagePagerAdapter parentTask, ImageClipMoreActivity.ImageClipItem item, ScannerImageLayout layout) {
        this.parentTask = parentTask;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public final void run() {
        Bitmap bitmap = ImageFileUtils.decodeBitmap(item.path);
        if (item.rotation != 0) {
            bitmap = ImageUtils.rotateBitmap(bitmap, item.rotation, parentTask.activity.flipped);
        }
        // With no saved points the layout scans the image itself; otherwise the saved corners are
        // assigned before setImage so the image is shown with them.
        if (item.points == null) {
            layout.setImageAndScan(bitmap);
        } else {
            layout.cornerPoints = item.points;
            layout.setImage(bitmap);
        }
    }
}
