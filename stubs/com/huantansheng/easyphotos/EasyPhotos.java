package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

import java.io.File;

/**
 * Stand-in for EasyPhotos' com.huantansheng.easyphotos.EasyPhotos (the library is not served by
 * the registry): opens the album picker and adds saved files to the media store.
 */
public final class EasyPhotos {
    /** Intent extra of the picked photos (a Photo list) when the album was started for a result. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return AlbumBuilder.createAlbum(activity, isShowCamera, imageEngine);
    }

    public static void notifyMedia(Context context, File... files) {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }
}
