package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos' com.huantansheng.easyphotos.callback.SelectCallback (not served by the
 * registry): the picker's answer when it was started with a callback.
 */
public abstract class SelectCallback {
    /** The picked photos, the filter chosen for them (0 keeps the original) and whether they are to be cropped. */
    public abstract void onResult(ArrayList<Photo> photos, int selectFilterType, boolean isCrop);

    public abstract void onCancel();
}
