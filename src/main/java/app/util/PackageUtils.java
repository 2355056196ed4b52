/*
 * Reads facts about the app's own package from PackageManager: a signature digest, the target SDK,
 * version code and name, and a channel value from manifest meta-data. It can also launch another
 * installed app. Each lookup catches PackageManager.NameNotFoundException itself, prints it, and
 * returns a fallback (-1, 0 or an empty string) instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class PackageUtils {

    /**
     * 签名 {@link PackageInfo#signatures}
     *
     * @param signature1 摘要算法，如 MD5 SHA1 SHA256
     * @return 以冒号分隔的大写十六进制签名摘要
     */
    public static String signatureHash(Signature signature, String signature1) {
        // Replaced by "error!" when MessageDigest does not support the requested algorithm name.
        String string = "";
        byte[] signatureByte = signature.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance(signature1);
            byte[] digest = md.digest(signatureByte);
            StringBuilder builder = new StringBuilder();
            for (byte aByte : digest) {
                int i = aByte & 0xff;

                // OR-ing with 0x100 forces three hex digits and substring(1, 3) keeps the last
                // two, so byte 0x0A becomes "10a", then "0a", then "0A" after upper-casing.
                String s = Integer.toHexString(i | 0x100).substring(1, 3);
                builder.append(s.toUpperCase()).append(":");
            }
            // Drops the colon added after the final byte, e.g. "AB:0A:" becomes "AB:0A".
            string = builder.substring(0, builder.length() - 1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            string = "error!";
        }
        return string;
    }

    public static int getTargetSdkVersion(Context mContext) {
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0x80);
            // -1 is returned both when the lookup fails and when the package info carries no
            // applicationInfo.
            if (info.applicationInfo != null) {
                return info.applicationInfo.targetSdkVersion;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int getVersionCode(Context ctx) {
        // Stays 0 if the package lookup fails.
        int version = 0;
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getChannel(Application application) {
        String channel = "";
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the "MY_CHANNEL" entry of the application's meta-data; the result stays ""
            // only when the package lookup itself fails.
            channel = info.metaData.getString("MY_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static void openWeChat(Activity activity) {
        PackageManager manager = activity.getPackageManager();
        boolean isEnabled = false;
        // Scans every installed package for an exact name match; without one, the method returns
        // without starting anything.
        List<PackageInfo> info = manager.getInstalledPackages(0);
        if (info != null) {
            for (int i = 0; i < info.size(); i++) {
                if (info.get(i).packageName.equals("com.tencent.mm")) {
                    isEnabled = true;
                    break;
                }
            }
        }

        if (isEnabled) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName(
                    "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Needed so the other app starts in its own task rather than on top of this app's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        }
    }
}
