package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.content.Context;

import app.util.AppUtils;

import java.io.File;

/**
 * Screen sizes and dp conversion, and the paths of the older version's cache files under the root
 * FileHelper.init chose.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return AppUtils.getScreenWidth(context);
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A file under the root, its folder made. */
    public static String getPath(String name) {
        File file = new File(FileHelper.root, name);
        file.getParentFile().mkdirs();
        return file.getAbsolutePath();
    }

    public static String cachePath(String name) {
        return getPath(name);
    }

    public static String resolvePath(String name) {
        return getPath(name);
    }

    /** A folder under the root, made. */
    public static String getDirPath(String name) {
        File dir = new File(FileHelper.root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
