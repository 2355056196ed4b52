/*
 * Sets the bitmap carried in each message's obj onto one ImageView. ThumbnailLoadThread sends that
 * message after decoding, and the Handler applies it on its looper's thread rather than on the
 * decoding thread.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class ThumbnailHandler extends Handler {
    public final ImageView imageView;

    public ThumbnailHandler(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        this.imageView.setImageBitmap((Bitmap) message.obj);
    }
}
