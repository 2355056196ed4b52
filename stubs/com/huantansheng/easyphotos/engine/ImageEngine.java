package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for EasyPhotos' com.huantansheng.easyphotos.engine.ImageEngine (not served by the
 * registry): the app's image loader, which the picker uses to show each photo.
 */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
