/*
 * Wraps a private SharedPreferences file with typed getters and setters that write via apply.
 * getInstance caches one helper per process under the name "spUtils". Permission refusals are
 * counted in the same file under keys built from the permission list, and two or more refusals
 * count as permanently denied. Static helpers pick a size index by aspect ratio, check for the WPS
 * package, open office files with VIEW intents, and share files either through a chooser or
 * through ShareTask.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import app.async.StringUtils;
import app.log.LogFacade;
import talvaria.imagetotext.pdfscanner.camera.scanner.utils.share.ShareTask;
import com.me.utils.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PrefsHelper {
    /**
     * Maps a preferences file name to its helper; getInstance only ever uses the key "spUtils".
     */
    public static final HashMap cache = new HashMap();
    public final SharedPreferences prefs;

    public PrefsHelper(Context context, String spName) {
        // Only this app can read the file.
        this.prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public final String getString(@NonNull String key, @NonNull String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public final boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    // Picks the size with the smallest height/width ratio above oriRatio, else the largest one not above it.
    public static int findClosestSizeIndex(float oriRatio, List<Size> sizeList) {
        int bigAspect = -1;
        // A null list gives -1, and a one-element list gives 0 without comparing ratios. An empty
        // list gives -1 because neither index is ever set.
        if (sizeList == null) {
            return -1;
        }
        if (sizeList.size() == 1) {
            return 0;
        }
        int bigAspect2 = -1;
        int smallAspect = -1;
        int i = 0;
        for (Object size : sizeList) {
            float aspectRatio = aspectRatio((Size) size);
            // Comparisons are strict, so among equal ratios the earliest index wins, and a ratio
            // equal to oriRatio counts as not above it.
            if (aspectRatio > oriRatio) {
                if (bigAspect2 == -1 || aspectRatio < aspectRatio(sizeList.get(bigAspect2))) {
                    bigAspect2 = i;
                }
            } else if (smallAspect == -1 || aspectRatio > aspectRatio(sizeList.get(smallAspect))) {
                smallAspect = i;
            }
            i++;
        }
        // Example with oriRatio 1.5 and sizes of height/width 1.6, 1.8 and 1.4: the above-ratio
        // pick is index 0 (1.6 beats 1.8), so 0 is returned. With oriRatio 2.0 nothing is above,
        // and index 1 (1.8, the largest below) is returned.
        if (bigAspect2 != -1) {
            bigAspect = bigAspect2;
        }
        return bigAspect != -1 ? bigAspect : smallAspect;
    }

    public final int getInt(@NonNull String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public final void putString3(@NonNull String key, @NonNull String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    /**
     * Height divided by width as floats: width 1920 and height 1080 give 0.5625. A zero width
     * yields Infinity or NaN rather than throwing.
     */
    public static float aspectRatio(Size size) {
        return (size.getHeight() * 1.0f) / (size.getWidth() * 1.0f);
    }

    /**
     * The context is used only on the first call; later calls return the cached helper whatever
     * context is passed.
     */
    public static PrefsHelper getInstance(Context context) {
        String cacheKey = "spUtils";
        PrefsHelper sp = (PrefsHelper) cache.get(cacheKey);
        if (sp == null) {
            PrefsHelper newHelper = new PrefsHelper(context, cacheKey);
            cache.put(cacheKey, newHelper);
            return newHelper;
        }
        return sp;
    }

    public final int getFromAdCode() {
        // A missing key reads as -1.
        getInt("from_ad_code", -1);
        return getInt("from_ad_code", -1);
    }

    /**
     * Arguments are value then key, the reverse of putString3 and putBoolean2.
     */
    public final void putInt3(int value, @NonNull String key) {
        this.prefs.edit().putInt(key, value).apply();
    }

    public final void putBoolean2(@NonNull String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    // Key is "per_" followed by the comma-joined permissions without the "android.permission." prefix.
    public static String buildPermissionKey(List<String> perms) {
        // Example: [android.permission.CAMERA, android.permission.RECORD_AUDIO] gives
        // "per_CAMERA,RECORD_AUDIO", and an empty list gives "per_". Order matters, so the same
        // permissions in another order get a separate counter.
        StringBuilder sb = new StringBuilder();
        sb.append("per_");
        StringBuilder permsStr = new StringBuilder();
        Iterator<String> it = perms.iterator();
        if (it.hasNext()) {
            while (true) {
                String permStr = it.next();
                permsStr.append(permStr);
                if (!it.hasNext()) {
                    break;
                }
                permsStr.append(",");
            }
        }
        sb.append(permsStr.toString().replaceAll("android.permission.", ""));
        return sb.toString();
    }

    public final int getPermissionRefuseTimes(List<String> perms) {
        String key = buildPermissionKey(perms);
        LogFacade.d("updatePermissionRefuseTimes key: " + key);
        // A permission set never refused reads as 0.
        int times = getInt(key, 0);
        StringUtils.logValue("updatePermissionRefuseTimes times: ", times);
        return times;
    }

    public final void increasePermissionRefuseTimes(List<String> perms) {
        String key = buildPermissionKey(perms);
        LogFacade.d("updatePermissionRefuseTimes key: " + key);
        // Reads the current count through getPermissionRefuseTimes, then writes count plus one
        // under the same key, so a first refusal stores 1.
        putInt3(getPermissionRefuseTimes(perms) + 1, key);
    }

    public final boolean isPermanentlyDenied(String[] permissions) {
        // Arrays.asList keeps the array order, so the key matches counts made through
        // increasePermissionRefuseTimes with the same order; 0 or 1 refusals return false.
        return getPermissionRefuseTimes(Arrays.asList(permissions)) >= 2;
    }

    public static boolean isWpsInstalled(Context context) {
        // Walks the full installed-package list and compares each name case-insensitively against
        // the WPS package name, stopping at the first match.
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packageInfo = manager.getInstalledPackages(0);
        for (int i = 0; i < packageInfo.size(); i++) {
            if (packageInfo.get(i).packageName.equalsIgnoreCase("cn.wps.moffice_eng")) {
                return true;
            }
        }
        return false;
    }

    public static void openWithChooser(Activity activity, String filePath, String fileType) {
        // An empty or null path does nothing. Only DOC, XLS and PPT start an activity, and any
        // other fileType falls through silently. No chooser is built; the VIEW intent resolves
        // directly.
        if (!TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // The receiver gets read access to the content URI and starts in a new task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileUtils.getFileUri(activity, filePath);
            LogFacade.d("uri:" + uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if ("DOC".equals(fileType)) {
                    intent.setDataAndType(uri, "application/msword");
                    activity.startActivity(intent);
                } else if ("XLS".equals(fileType)) {
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                    activity.startActivity(intent);
                } else if ("PPT".equals(fileType)) {
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    activity.startActivity(intent);
                }
            } catch (Throwable th) {
                ToastUtil.showResToastLong(R.string.not_find_application, activity);
            }
        }
    }

    public static void openWithWps(Activity activity, String filePath, String fileType) {
        if (!TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // Unlike openWithChooser, the intent names the WPS component explicitly, so a missing
            // WPS install lands in the toast below.
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileUtils.getFileUri(activity, filePath);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if ("DOC".equals(fileType)) {
                    intent.setDataAndType(uri, "application/msword");
                    activity.startActivity(intent);
                } else if ("XLS".equals(fileType)) {
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                    activity.startActivity(intent);
                } else if ("PPT".equals(fileType)) {
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    activity.startActivity(intent);
                }
            } catch (Throwable th) {
                ToastUtil.showResToastLong(R.string.not_find_application, activity);
            }
        }
    }

    public static void shareFiles(Activity activity, ArrayList<String> fileList, boolean isSharePic) {
        String mimeType = "file/*";
        if (isSharePic) {
            Intent intentSend = new Intent("android.intent.action.SEND");
            intentSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentSend.setType("*/*");
            if (fileList.size() == 1) {
                intentSend.putExtra("android.intent.extra.STREAM", FileUtils.getFileUri(activity, fileList.get(0)));
            } else {
                ArrayList files = new ArrayList();
                Iterator<String> it = fileList.iterator();
                while (it.hasNext()) {
                    files.add(FileUtils.getFileUri(activity, it.next()));
                }
                intentSend.putParcelableArrayListExtra("android.intent.extra.STREAM", files);
            }
            Intent intentChoose = Intent.createChooser(intentSend, "");
            activity.startActivity(intentChoose);
            return;
        }
        if (fileList.size() > 0) {
            String fileExtension = FileUtils.getFileExtension(fileList.get(0));
            if (fileExtension != null) {
                String extensionMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                if (extensionMimeType != null) {
                    if (extensionMimeType.isEmpty()) {
                        mimeType = "file/*";
                    } else {
                        mimeType = extensionMimeType;
                    }
                }
            } else {
                mimeType = "file/*";
            }
        }
        // ShareTask receives every file as a URI plus the chosen MIME type as its single execute
        // argument.
        new ShareTask(activity, FileUtils.toUriList(activity, fileList)).execute(new String[]{mimeType});
    }
}
