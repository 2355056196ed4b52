/*
 * Acts on the button picked in DialogSelectWxType. Two ids are handled, and both need the write
 * storage permission. rb_ppt launches MiniProgramLauncher with an empty argument, id launches it
 * with "pdf", and any other id does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogSelectWxType;

import com.camera.scanner.imagetotext.pdfcreator.R;

import pub.devrel.easypermissions.EasyPermissions;

import app.util.Permissions;
import miniprogram.MiniProgramLauncher;

// Handles the choice made in DialogSelectWxType.
public final class WxTypeSelectListener implements DialogSelectWxType.WxTypeListener {
    public final DocListV5Activity mainActivity;

    public WxTypeSelectListener(DocListV5Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onSelect(int selection) {
        boolean hasPermissions;
        DocListV5Activity activity;
        if (selection == R.id.rb_ppt) {
            activity = this.mainActivity;
            hasPermissions = EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission);
            if (!hasPermissions) {
                // Without the permission only the request is made, with code 666 through
                // mActivity, and the launch is not made in this call.
                PermissionUtils.requestStorageWithCode(activity.mActivity, 666);
            } else {
                MiniProgramLauncher.launch(activity, "");
            }
        } else if (selection == R.id.id) {
            activity = this.mainActivity;
            hasPermissions = EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission);
            if (!hasPermissions) {
                // Same permission check and request as the branch above; only the launch argument
                // differs.
                PermissionUtils.requestStorageWithCode(activity.mActivity, 666);
            } else {
                MiniProgramLauncher.launch(activity, "pdf");
            }
        }
    }
}
