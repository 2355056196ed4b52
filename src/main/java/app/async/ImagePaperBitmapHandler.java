/*
 * Handler that places one page bitmap: msg.what carries the page index and msg.obj the Bitmap. The
 * bitmap goes into the photoView of the pager child tagged with that index. ImagePaperHandler3
 * gives this handler to the PageThumbnailThread it starts.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SjView;

public final class ImagePaperBitmapHandler extends Handler {
    public final ImagePaperActivity activity;

    public ImagePaperBitmapHandler(ImagePaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        int index = msg.what;
        SjView view = (SjView) activity.pager.findViewWithTag(index);
        // If no view in the pager's hierarchy has that tag, the bitmap is dropped.
        if (view == null) return;
        Bitmap newBitmap = (Bitmap) msg.obj;
        view.photoView.setImageBitmap(newBitmap);
    }
}
