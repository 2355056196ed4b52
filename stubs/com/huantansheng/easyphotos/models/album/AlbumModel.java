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
 * the media store, newest first, and keeps the last list for the picker.
 */
public final class AlbumModel {
    private static final AlbumModel INSTANCE = new AlbumModel();
    private volatile List<Photo> photos = new ArrayList<>();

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

    public List<Photo> getPhotos() {
        return photos;
    }

    /** Reads the images now, on the calling thread; no read permission gives an empty list. */
    public List<Photo> queryNow(Context context) {
        List<Photo> list = new ArrayList<>();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor c = context.getContentResolver().query(contentUri, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String type = c.getString(7);
                if (!Setting.showGif && type != null && type.contains("gif")) {
                    continue;
                }
                Uri uri = ContentUris.withAppendedId(contentUri, c.getLong(0));
                list.add(new Photo(c.getString(1), uri, c.getString(2), c.getLong(3), c.getInt(4), c.getInt(5), 0,
                        c.getLong(6), 0, type));
            }
        } catch (SecurityException e) {
            // no read permission yet: the picker asks for it and queries again
        }
        photos = list;
        return list;
    }
}
