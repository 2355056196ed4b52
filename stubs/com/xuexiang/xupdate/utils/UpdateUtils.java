package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for XUpdate's com.xuexiang.xupdate.utils.UpdateUtils (the library is not served by the
 * registry): the installed package's info, which the app sends as its versionCode.
 */
public final class UpdateUtils {
    private UpdateUtils() {
    }

    /** The installed package's info, or null when it can't be read. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
