/*
 * Loads images from a Uri into an ImageView through Glide, using one lazily created shared loader.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * 基于Glide的加载实现
 */
public final class GlideImageLoader implements ImageLoader {
    public static GlideImageLoader instance;

    /**
     * Checks for null once without a lock and again inside it, so only one loader is built even
     * when two threads race on the first call.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    public final void loadBitmap(@NonNull final Context context, @NonNull final Uri uri, @NonNull final ImageView container) {
        // Decodes as a Bitmap with no transition animation.
        Glide.with(context).asBitmap().load(uri).into(container);
    }

    public final void loadPhoto(@NonNull final Context context, @NonNull final Uri uri, final @NonNull ImageView container) {
        // Loads as a drawable and cross-fades it in over the previous content.
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(container);
    }
}
