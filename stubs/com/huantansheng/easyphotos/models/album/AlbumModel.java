package com.huantansheng.easyphotos.models.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EasyPhotos' AlbumModel (not served by the registry): reads the device's images from
 * the media store, newest first, for the picker.
 */
public final class AlbumModel {
    private static final AlbumModel INSTANCE = new AlbumModel();

    public interface CallBack {
        void onAlbumWorkedCallBack();
    }

    private AlbumModel() {
    }

    public static AlbumModel getInstance() {
        return INSTANCE;
    }

    /** Reloads the list on a background thread, then tells the callback (which may be null). */
    public void query(final Context context, final CallBack callBack) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            queryNow(app);
            if (callBack != null) {
                callBack.onAlbumWorkedCallBack();
            }
        }, "AlbumModel").start();
    }

    /** Reads the images now, on the calling thread; no read permission gives an empty list. */
    public List<Photo> queryNow(Context context) {
        List<Photo> list = new ArrayList<>();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor c = context.getContentResolver().query(contentUri, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String type = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                if (!Setting.showGif && type != null && type.contains("gif")) {
                    continue;
                }
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                list.add(new Photo(null, ContentUris.withAppendedId(contentUri, id), path, 0, 0, 0, 0, 0, 0, type));
            }
        } catch (SecurityException e) {
            // no read permission yet: the picker asks for it and queries again
        }
        return list;
    }
}
