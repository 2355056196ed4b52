/*
 * Shows one finished adjustment render on a page view: handleMessage takes the Bitmap in msg.obj,
 * copies the page item's saturation, brightness and contrast onto the PhotoView so the view's
 * stored state matches the pixels, then displays the bitmap.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;

public final class ImageListActivity$PreviewHandler extends Handler {
    public final PhotoView photoView;
    public final ImageListActivity.ImageItem item;

    public ImageListActivity$PreviewHandler(PhotoView view, ImageListActivity
            .ImageItem item) {
        this.photoView = view;
        this.item = item;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        this.photoView.saturation = this.item.saturation;
        this.photoView.brightness = this.item.brightness;
        this.photoView.contrast = this.item.contrast;
        this.photoView.setImageBitmap(bitmap);
    }
}
