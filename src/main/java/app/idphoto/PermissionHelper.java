/*
 * Asks for runtime permissions through EasyPermissions. Both entry points follow one flow: build a
 * hint from permission_tips plus one line per missing permission. If anything is missing and
 * VipConfig.isPdfScannerApp() is false, show the hint in a confirm dialog. Then call
 * requestPermissions with a fixed code: 4 for camera plus storage, 5 for storage alone. Cancelling
 * the dialog requests nothing.
 */
package app.idphoto;

import app.async.StringUtils;
import app.base2.VipConfig;
import app.util.Permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.appcompat.app.AlertDialog;

import com.module.zjz.R;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 权限请求封装
 *
 * 用法：PermissionHelper.requestCameraAndStorage(activity);
 */
public final class PermissionHelper {

    /**
     * 请求相机+存储权限，自动包含存储检查。
     * 如果权限不足，弹窗提示用户。
     */
    public static void requestCameraAndStorage(android.app.Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA, Permissions.writeStoragePermission};

        // Example: with storage granted and camera denied, the message is the tips text followed
        // only by the p_camera line.
        String message = activity.getString(R.string.permission_tips);
        if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
            message = StringUtils.newBuilder(message).append(activity.getString(R.string.p_storage)).toString();
        }
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            message = StringUtils.newBuilder(message).append(activity.getString(R.string.p_camera)).toString();
        }

        // Checks both permissions together; if either is missing, the prompt path runs.
        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            if (!VipConfig.isPdfScannerApp()) {
                new AlertDialog.Builder(activity, R.style.CustomAlertDialog)
                        .setTitle(R.string.tips)
                        .setMessage(message)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(activity, 4, permissions);
                            }
                        })
                        .setNegativeButton(activity.getString(R.string.btn_cancle), null)
                        .show();
            } else {
                requestPermissions(activity, 4, permissions);
            }
        } else {
            // Already-granted permissions are still requested, with no dialog shown first.
            requestPermissions(activity, 4, permissions);
        }
    }

    /**
     * 只请求存储权限
     */
    public static void requestStorageFilePermission(android.app.Activity activity) {
        String[] permissions = {Permissions.writeStoragePermission};
        String message = activity.getString(R.string.permission_tips);
        // Same flow as requestCameraAndStorage, but for storage only, with the p_storage_file hint
        // line and request code 5.
        if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
            message = StringUtils.newBuilder(message).append(activity.getString(R.string.p_storage_file)).toString();
        }

        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            if (!VipConfig.isPdfScannerApp()) {
                new AlertDialog.Builder(activity, R.style.CustomAlertDialog)
                        .setTitle(R.string.tips)
                        .setMessage(message)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(activity, 5, permissions);
                            }
                        })
                        .setNegativeButton(activity.getString(R.string.btn_cancle), null)
                        .show();
            } else {
                requestPermissions(activity, 5, permissions);
            }
        } else {
            requestPermissions(activity, 5, permissions);
        }
    }

    /**
     * 直接申请运行时权限（不显示说明弹窗）
     */
    @SuppressLint("RestrictedApi")
    public static void requestPermissions(@NonNull android.app.Activity host, int requestCode,
                                          @NonNull @Size(min = 1) String... perms) {
        // TextUtils.isEmpty(null) is true, so this test is false and every call takes the else
        // branch, requesting without an EasyPermissions rationale.
        if (!TextUtils.isEmpty(null)) {
            EasyPermissions.requestPermissions(host, null, requestCode, perms);
        } else {
            PermissionRequest request = new PermissionRequest.Builder(host, requestCode, perms).build();
            // directRequestPermissions asks the system for perms under requestCode with no
            // rationale step.
            request.getHelper().directRequestPermissions(requestCode, perms);
        }
    }
}
