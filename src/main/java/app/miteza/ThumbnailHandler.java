/*
 * Receives a bitmap from FilterThread and shows it in one batch-edit row. Glide loads it into the
 * row's ImageView using the adapter's context, and the row's loading layout is then hidden.
 */
package app.miteza;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.BatchEditRecyclerViewAdapter;

import com.bumptech.glide.Glide;

public final class ThumbnailHandler extends Handler {
    public final BatchEditRecyclerViewAdapter adapter;
    public final ImageView imageView;
    public final View layout;

    /**
     * The layout arrives as a LinearLayout but is kept as a View, since only its visibility is
     * changed.
     */
    public ThumbnailHandler(BatchEditRecyclerViewAdapter adapter, ImageView imageView, LinearLayout layout) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        Context context = adapter.context;
        // A null context or bitmap skips the image load, but the loading layout below is still
        // hidden, so a row never stays loading once a message arrives.
        if (context != null && bitmap != null) {
            if (imageView != null) Glide.with(context).load(bitmap).into(imageView);
        }
        layout.setVisibility(View.GONE);
    }
}
