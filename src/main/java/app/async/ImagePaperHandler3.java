/*
 * Handler that starts thumbnail loading once. A message with what == -1 sets the activity's
 * hasPendingChanges flag and starts a PageThumbnailThread that reports each bitmap to a new
 * ImagePaperBitmapHandler; other what values are ignored.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PageThumbnailThread;

public final class ImagePaperHandler3 extends Handler {
    public final ImagePaperActivity activity;

    public ImagePaperHandler3(ImagePaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == -1) {
            // The flag blocks a second thread: after it is set, later -1 messages do nothing, and
            // nothing here clears it.
            if (!activity.hasPendingChanges) {
                activity.hasPendingChanges = true;
                PageThumbnailThread thread = new PageThumbnailThread(activity, new ImagePaperBitmapHandler(activity));
                thread.start();
            }
        }
    }
}
