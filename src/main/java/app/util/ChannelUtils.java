/*
 * Reads the CHANNEL_NAME meta-data value from the app's own manifest and compares it with fixed
 * channel tags.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ChannelUtils {

    /**
     * 获取渠道名称
     */
    public static String getChannelName(Context context) {
        if (context == null) return null;
        String channelName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // String.valueOf turns a missing key into the text "null", so null is returned
                    // only for a null context, package manager or meta-data bundle, or an unknown
                    // package.
                    channelName = String.valueOf(metaData.get("CHANNEL_NAME"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    public static boolean isV2Channel(Context context) {
        // Comparing from the literal keeps a null channel name from throwing; it just yields
        // false.
        return "v2".equals(getChannelName(context));
    }

    public static boolean isV5Channel(Context context) {
        return "v5".equals(getChannelName(context));
    }
}
