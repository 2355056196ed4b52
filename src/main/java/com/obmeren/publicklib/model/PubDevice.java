package com.obmeren.publicklib.model;

import android.content.Context;

import com.obmeren.publicklib.PubBaseApplication;

/**
 * Screen measures and the app's private data folder.
 */
public class PubDevice {
    /**
     * The app's data folder, ending in "/". Needs PubBaseApplication.instance to be set.
     */
    public static String dataPath = PubBaseApplication.instance.getFilesDir().getPath() + "/";

    /**
     * A path under dataPath; an empty name gives dataPath itself.
     */
    public static String getPath(String name) {
        return dataPath + name;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int height(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
