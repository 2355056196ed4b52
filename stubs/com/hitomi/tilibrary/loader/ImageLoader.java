package com.hitomi.tilibrary.loader;

import android.widget.ImageView;

/**
 * Stand-in for transferee's com.hitomi.tilibrary.loader.ImageLoader (the library is not served by
 * the registry): loads one image of the viewer into its view.
 */
public interface ImageLoader {
    void showImage(String imageUrl, ImageView imageView);

    void clearCache();
}
