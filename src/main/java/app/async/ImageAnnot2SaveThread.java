/*
 * Saves every annotated page on a background thread, then sends ImageAnnot2SaveHandler an empty
 * message 0 so the activity can close. Each page's view is found in the view pager by its position
 * tag, and pages whose composed bitmap is null are skipped.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity2;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;

import app.util.ImageFileUtils;

public final class ImageAnnot2SaveThread extends Thread {
    public final ImageAnnotActivity2 activity;

    public final Handler handler;

    public ImageAnnot2SaveThread(ImageAnnotActivity2 activity, ImageAnnot2SaveHandler h) {
        this.activity = activity;
        this.handler = h;
    }

    @Override
    public final void run() {
        ImageAnnotActivity2 activity = this.activity;
        for (int i = 0; i < activity.annotPages.size(); i++) {
            AnnotPageView view = (AnnotPageView) activity.viewPager.findViewWithTag(i);
            Bitmap bitmap = view.composeBitmap();
            if (bitmap != null) {
                String name = view.getModel().imagePath;
                // Edited images are always stored under a name ending in "_edit"
                if (!name.substring(name.length() - 5, name.length()).equals("_edit")) {
                    name = name.concat("_edit");
                }
                ImageFileUtils.saveBitmap100(name, bitmap);
            }
        }
        this.handler.sendEmptyMessage(0);
    }
}
