/*
 * Renders the activity's recycler view to a bitmap on a background thread and saves it compressed
 * under a freshly generated image id. It then hands the saved path to the handler as msg.obj,
 * where GroupPaperHandler2 picks it up on the handler's thread.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.GroupPaperDetailActivity;

public final class BitmapSaveThread extends Thread {
    public final GroupPaperDetailActivity activity;
    public final Handler handler;

    public BitmapSaveThread(GroupPaperDetailActivity activity, GroupPaperHandler2 handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap bmp = GroupPaperDetailActivity.captureRecyclerView(activity);
        String path = ImageFileUtils.getJsonImagePath(ImageFileUtils.generateId());
        ImageFileUtils.saveCompressedBitmap(path, bmp);
        Message msg = new Message();
        msg.obj = path;
        handler.sendMessage(msg);
    }
}
