/*
 * Gates the app's storage and camera permission requests behind an explanatory dialog, or sends
 * the user to the app's system settings page. Each request method builds a message from the shared
 * permission_tips string plus one string per permission not yet granted, then checks the full set
 * with EasyPermissions. If something is missing, filterDeniedPermissions narrows the set and
 * PrefsHelper.isPermanentlyDenied chooses between showSettingsDialog and a confirm dialog whose
 * positive button issues the request. If everything is granted, the request is issued at once.
 * Every request goes through requestPermissions, so results reach the host activity's permission
 * callback under the chosen request code.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.async.StringUtils;
import app.base2.VipConfig;
import app.config2.PermissionMessages;
import app.util.Permissions;
import app.util.PrefsHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.appcompat.app.AlertDialog;

import com.me.maccount.R;
import com.obmeren.publicklib.PubBaseApplication;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Fixed request codes in use are 18 for requestStorageWithTips, 4 for requestCameraAndStorage, 5
 * for requestStorageFile and 3 for requestStorage. The WithCode variants pass the caller's code
 * through, so the result handler can only tell requests apart if callers pick a code that differs
 * from these.
 */
public final class PermissionUtils {

    /**
     * Requests storage with a message made of the shared prefix plus the caller's tips. The tips
     * are appended only while storage is still missing, which is also the only case in which a
     * dialog shows that message. Cancel has no listener, so it closes the dialog with no request
     * and no result callback.
     */
    public static void requestStorageWithTips(Activity activity, String tips) {
        String[] permission = {Permissions.writeStoragePermission};
        // The prefix is read through the application instance rather than the activity, so it does
        // not depend on the activity's own resources.
        String mTips = PubBaseApplication.instance.getString(R.string.permission_tips);
        if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
            mTips = StringUtils.concat(mTips, tips);
        }
        if (!EasyPermissions.hasPermissions(activity, permission)) {
            PrefsHelper helper = PrefsHelper.getInstance(activity);
            // Because this branch runs only when storage is missing, this one-element array comes
            // back holding the storage permission itself.
            String[] deniedPermissions = filterDeniedPermissions(activity, permission);
            boolean debug = VipConfig.isDebug;

            // When the helper reports the missing permissions as permanently denied, the app does
            // not ask again and offers the settings screen with the same message instead.
            if (helper.isPermanentlyDenied(deniedPermissions)) {
                showSettingsDialog(activity, mTips);
            } else {
                String message = PermissionMessages.permissionTips;
                // The positive button hands the activity and the permission array to
                // DialogRequest18Listener. The negative button has no listener and only closes the
                // dialog.
                new AlertDialog.Builder(activity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                        .setTitle(com.yalantis.ucrop.R.string.tips)
                        .setMessage(mTips)
                        .setPositiveButton(R.string.sure, new DialogRequest18Listener(activity, permission))
                        .setNegativeButton(activity.getString(com.yalantis.ucrop.R.string.btn_cancle), null)
                        .show();
            }
        } else {
            // Even when storage is already held, the request is still issued with code 18, so the
            // caller's result handler runs on the same path as after a fresh grant.
            PermissionUtils.requestPermissions(activity, 18, permission);
        }
    }

    /**
     * Returns the entries of permissions that the activity does not hold, in input order and with
     * duplicates kept. An empty input, or a set that is fully granted, gives a zero-length array.
     */
    public static String[] filterDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String perm : permissions) {
            if (!EasyPermissions.hasPermissions(activity, perm)) {
                denied.add(perm);
            }
        }
        return denied.toArray(new String[0]);
    }

    // Without a rationale the system permission dialog is shown directly.
    @SuppressLint("RestrictedApi")
    public static void requestPermissions(@NonNull Activity host,
                                          int requestCode,
                                          @NonNull @Size(min = 1) String... perms) {
        // rationale is fixed at null, so TextUtils.isEmpty is true and every call takes the else
        // branch.
        String rationale = null;
        if (!TextUtils.isEmpty(rationale)) {
            EasyPermissions.requestPermissions(host, rationale, requestCode, perms);

        } else {
            // Builds an EasyPermissions request only to reach its helper for the host. It then
            // asks the platform directly with the same code and permissions, with no rationale
            // dialog in between.
            new PermissionRequest.Builder(host, requestCode, perms)
                    .build()
                    .getHelper()
                    .directRequestPermissions(requestCode, perms);
        }
    }

    /**
     * Requests camera plus storage under fixed code 4, which both the confirm button and the
     * already-granted path use.
     */
    public static void requestCameraAndStorage(Activity activity) {
        String[] permission = {Manifest.permission.CAMERA, Permissions.writeStoragePermission};
        String tips = PubBaseApplication.instance.getString(R.string.permission_tips);
        // Message pieces are appended storage first, then camera, each only if that permission is
        // missing. For example, with camera granted and storage denied the text is permission_tips
        // followed by p_storage, and filterDeniedPermissions returns only the storage entry.
        if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
            tips = StringUtils.newBuilder(tips).append(PubBaseApplication.instance.getString(R.string.p_storage)).toString();
        }
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            tips = StringUtils.newBuilder(tips).append(PubBaseApplication.instance.getString(R.string.p_camera)).toString();
        }
        if (!EasyPermissions.hasPermissions(activity, permission)) {
            PrefsHelper helper = PrefsHelper.getInstance(activity);
            // Narrowing to the missing permissions keeps a granted camera permission out of the
            // permanent-denial check.
            String[] deniedPermissions = filterDeniedPermissions(activity, permission);
            boolean debug = VipConfig.isDebug;

            if (helper.isPermanentlyDenied(deniedPermissions)) {
                showSettingsDialog(activity, tips);
            } else {
                String message = PermissionMessages.permissionTips;
                new AlertDialog.Builder(activity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                        .setTitle(com.yalantis.ucrop.R.string.tips)
                        .setMessage(tips)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request always carries both permissions, even if only one is
                                // missing. A permission already held comes back as granted in the
                                // result.
                                PermissionUtils.requestPermissions(activity, 4, permission);
                            }
                        })
                        .setNegativeButton(activity.getString(com.yalantis.ucrop.R.string.btn_cancle), null)
                        .show();
            }
        } else {
            // Both are already held, so the request goes out with code 4 and no dialog.
            PermissionUtils.requestPermissions(activity, 4, permission);
        }
    }

    /**
     * Follows the same flow as requestStorage, but uses the p_storage_file text and request code
     * 5.
     */
    public static void requestStorageFile(Activity activity) {
        String[] permission = {Permissions.writeStoragePermission};
        String tips = PubBaseApplication.instance.getString(R.string.permission_tips);
        if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
            tips = StringUtils.newBuilder(tips).append(PubBaseApplication.instance.getString(R.string.p_storage_file)).toString();
        }
        if (!EasyPermissions.hasPermissions(activity, permission)) {
            PrefsHelper helper = PrefsHelper.getInstance(activity);
            String[] deniedPermissions = filterDeniedPermissions(activity, permission);
            boolean debug = VipConfig.isDebug;

            if (helper.isPermanentlyDenied(deniedPermissions)) {
                showSettingsDialog(activity, tips);
            } else {
                String message = PermissionMessages.permissionTips;
                new AlertDialog.Builder(activity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                        .setTitle(com.yalantis.ucrop.R.string.tips)
                        .setMessage(tips)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.requestPermissions(activity, 5, permission);
                            }
                        })
                        .setNegativeButton(activity.getString(com.yalantis.ucrop.R.string.btn_cancle), null)
                        .show();
            }
        } else {
            PermissionUtils.requestPermissions(activity, 5, permission);
        }
    }

    /**
     * Works like requestStorageFile, with the p_storage_file2 text. The caller's request code is
     * used for both the confirm button and the direct request.
     */
    public static void requestStorageFileWithCode(Activity activity, int requestCode) {

        String[] permission = {Permissions.writeStoragePermission};
        String tips = PubBaseApplication.instance.getString(R.string.permission_tips);
        if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
            tips = StringUtils.newBuilder(tips).append(PubBaseApplication.instance.getString(R.string.p_storage_file2)).toString();
        }
        if (!EasyPermissions.hasPermissions(activity, permission)) {
            PrefsHelper helper = PrefsHelper.getInstance(activity);
            String[] deniedPermissions = filterDeniedPermissions(activity, permission);
            boolean debug = VipConfig.isDebug;

            if (helper.isPermanentlyDenied(deniedPermissions)) {
                showSettingsDialog(activity, tips);
            } else {
                String message = PermissionMessages.permissionTips;
                new AlertDialog.Builder(activity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                        .setTitle(com.yalantis.ucrop.R.string.tips)
                        .setMessage(tips)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.requestPermissions(activity, requestCode, permission);
                            }
                        })
                        .setNegativeButton(activity.getString(com.yalantis.ucrop.R.string.btn_cancle), null)
                        .show();
            }
        } else {
            PermissionUtils.requestPermissions(activity, requestCode, permission);
        }
    }

    /**
     * Matches requestCameraAndStorage, except that the caller's requestCode replaces 4 in both
     * request paths.
     */
    public static void requestCameraAndStorageWithCode(Activity activity, int requestCode) {
        String[] permission = {Manifest.permission.CAMERA, Permissions.writeStoragePermission};
        String tips = PubBaseApplication.instance.getString(R.string.permission_tips);
        if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
            tips = StringUtils.newBuilder(tips).append(PubBaseApplication.instance.getString(R.string.p_storage)).toString();
        }
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            tips = StringUtils.newBuilder(tips).append(PubBaseApplication.instance.getString(R.string.p_camera)).toString();
        }
        if (!EasyPermissions.hasPermissions(activity, permission)) {
            PrefsHelper helper = PrefsHelper.getInstance(activity);
            String[] deniedPermissions = filterDeniedPermissions(activity, permission);
            boolean debug = VipConfig.isDebug;

            if (helper.isPermanentlyDenied(deniedPermissions)) {
                showSettingsDialog(activity, tips);
            } else {
                String message = PermissionMessages.permissionTips;
                new AlertDialog.Builder(activity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                        .setTitle(com.yalantis.ucrop.R.string.tips)
                        .setMessage(tips)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.requestPermissions(activity, requestCode, permission);
                            }
                        })
                        .setNegativeButton(activity.getString(com.yalantis.ucrop.R.string.btn_cancle), null)
                        .show();
            }
        } else {
            PermissionUtils.requestPermissions(activity, requestCode, permission);
        }
    }

    /**
     * Plain storage request with the p_storage text and fixed code 3.
     */
    public static void requestStorage(Activity activity) {
        String[] permission = {Permissions.writeStoragePermission};
        String tips = PubBaseApplication.instance.getString(R.string.permission_tips);
        if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
            tips = StringUtils.newBuilder(tips).append(PubBaseApplication.instance.getString(R.string.p_storage)).toString();
        }
        if (!EasyPermissions.hasPermissions(activity, permission)) {
            PrefsHelper helper = PrefsHelper.getInstance(activity);
            String[] deniedPermissions = filterDeniedPermissions(activity, permission);
            boolean debug = VipConfig.isDebug;

            if (helper.isPermanentlyDenied(deniedPermissions)) {
                showSettingsDialog(activity, tips);
            } else {
                String message = PermissionMessages.permissionTips;
                new AlertDialog.Builder(activity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                        .setTitle(com.yalantis.ucrop.R.string.tips)
                        .setMessage(tips)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.requestPermissions(activity, 3, permission);
                            }
                        })
                        .setNegativeButton(activity.getString(com.yalantis.ucrop.R.string.btn_cancle), null)
                        .show();
            }
        } else {
            PermissionUtils.requestPermissions(activity, 3, permission);
        }
    }

    /**
     * requestStorage with the caller's request code in place of 3.
     */
    public static void requestStorageWithCode(Activity activity, int requestCode) {
        String[] permission = {Permissions.writeStoragePermission};
        String tips = PubBaseApplication.instance.getString(R.string.permission_tips);
        if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
            tips = StringUtils.newBuilder(tips).append(PubBaseApplication.instance.getString(R.string.p_storage)).toString();
        }
        if (!EasyPermissions.hasPermissions(activity, permission)) {
            PrefsHelper helper = PrefsHelper.getInstance(activity);
            String[] deniedPermissions = filterDeniedPermissions(activity, permission);
            boolean debug = VipConfig.isDebug;

            if (helper.isPermanentlyDenied(deniedPermissions)) {
                showSettingsDialog(activity, tips);
            } else {
                String message = PermissionMessages.permissionTips;
                new AlertDialog.Builder(activity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                        .setTitle(com.yalantis.ucrop.R.string.tips)
                        .setMessage(tips)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.requestPermissions(activity, requestCode, permission);
                            }
                        })
                        .setNegativeButton(activity.getString(com.yalantis.ucrop.R.string.btn_cancle), null)
                        .show();
            }
        } else {
            PermissionUtils.requestPermissions(activity, requestCode, permission);
        }
    }

    /**
     * Shown instead of a new request when denial is permanent. Its positive button opens the
     * system app-details screen and the reject button closes it without action. It never requests
     * permissions itself, so no result callback follows.
     */
    public static void showSettingsDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                .setTitle(com.yalantis.ucrop.R.string.tips)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI built from this app's package name selects which app's
                        // settings page the intent opens.
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(activity.getString(R.string.reject), null)
                .show();
    }

}
