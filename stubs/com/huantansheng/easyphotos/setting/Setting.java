package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Stand-in for EasyPhotos' com.huantansheng.easyphotos.setting.Setting (not served by the
 * registry): the album settings of the current start, read by the picker. The picker offers no
 * camera, so isShowCamera is only kept.
 */
public final class Setting {
    /** Most photos that may be picked at once. */
    public static int count = 1;
    public static boolean isShowCamera = false;
    public static boolean showGif = false;
    public static ImageEngine imageEngine = null;

    private Setting() {
    }

    public static void clear() {
        count = 1;
        isShowCamera = false;
        showGif = false;
        imageEngine = null;
    }
}
