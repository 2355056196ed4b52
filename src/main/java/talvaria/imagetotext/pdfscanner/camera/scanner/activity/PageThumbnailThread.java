/*
 * Walks every page item of ImagePaperActivity on a background thread. For each page view found in
 * the pager, it posts that view's bitmap to a Handler, with the page index as the message's what.
 * Pages with no view under their Integer position tag are skipped and send nothing.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImagePaperBitmapHandler;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.SjView;

public final class PageThumbnailThread extends Thread {
    public final ImagePaperActivity activity;
    public final Handler handler;

    public PageThumbnailThread(ImagePaperActivity activity, ImagePaperBitmapHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.activity.pageItems.size(); i++) {
            ImagePaperActivity.PaperItem itemAt = (ImagePaperActivity.PaperItem) this.activity.pageItems.get(i);
            SjView pageView = (SjView) this.activity.pager.findViewWithTag(Integer.valueOf(i));
            if (pageView != null) {
                Bitmap bitmap = pageView.photoView.bitmap;
                this.activity.pager.getCurrentItem();

                Message msg = new Message();
                msg.what = i;
                msg.obj = bitmap;
                this.handler.sendMessage(msg);
            }
        }
        // The flag is cleared once the messages are queued, not after the handler has processed
        // them.
        this.activity.hasPendingChanges = false;
    }
}
