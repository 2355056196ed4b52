/*
 * When the dialog button is clicked, asks again for the stored permissions on behalf of the stored
 * activity.
 */
package app.ui.dialog;

import app.util.FileSizeUtils;

import android.app.Activity;
import android.content.DialogInterface;

public class PermissionRequestClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final String[] permissions;

    public PermissionRequestClickListener(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes code 7, where the retry listener passes 6, so the two dialogs call
        // FileSizeUtils.requestPermissions with different codes.
        FileSizeUtils.requestPermissions(activity, null,7,permissions);
    }
}
