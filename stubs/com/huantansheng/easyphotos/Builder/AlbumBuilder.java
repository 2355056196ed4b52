package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Stand-in for EasyPhotos' AlbumBuilder (not served by the registry): collects the album settings
 * in Setting and starts EasyPhotosActivity, for an activity result or for a SelectCallback.
 */
public final class AlbumBuilder {
    private final Activity activity;

    private AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        Setting.clear();
        Setting.isShowCamera = isShowCamera;
        Setting.imageEngine = imageEngine;
        return new AlbumBuilder(activity);
    }

    public AlbumBuilder setCount(int count) {
        Setting.count = count;
        return this;
    }

    public AlbumBuilder setGif(boolean showGif) {
        Setting.showGif = showGif;
        return this;
    }

    /** The picker has no puzzle menu and takes no photos, so these two change nothing. */
    public AlbumBuilder setPuzzleMenu(boolean showPuzzleMenu) {
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    /** Opens the album; the picked photos come back to onActivityResult under EasyPhotos.RESULT_PHOTOS. */
    public void start(int requestCode) {
        EasyPhotosActivity.pendingCallback = null;
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
    }

    /** Opens the album; the picked photos, or the cancel, go to the callback. */
    public void start(SelectCallback callback) {
        EasyPhotosActivity.pendingCallback = callback;
        activity.startActivity(new Intent(activity, EasyPhotosActivity.class));
    }
}
