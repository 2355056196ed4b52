package com.vansz.glideimageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.hitomi.tilibrary.loader.ImageLoader;

import java.io.File;

/**
 * Stand-in for transferee's Glide loader com.vansz.glideimageloader.GlideImageLoader (not served
 * by the registry): hands the loading to Glide, keyed by the file's change time so an edited file
 * is shown anew.
 */
public class GlideImageLoader implements ImageLoader {
    private final Context context;

    private GlideImageLoader(Context context) {
        this.context = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    @Override
    public void showImage(String imageUrl, ImageView imageView) {
        File file = new File(imageUrl);
        if (file.exists()) {
            Glide.with(context).load(file).signature(new ObjectKey(file.lastModified())).into(imageView);
        } else {
            Glide.with(context).load(imageUrl).into(imageView);
        }
    }

    @Override
    public void clearCache() {
        Glide.get(context).clearMemory();
    }
}
