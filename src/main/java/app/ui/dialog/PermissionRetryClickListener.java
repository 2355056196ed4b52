/*
 * On a dialog click, repeats the permission request for the stored activity and permissions.
 */
package app.ui.dialog;

import app.util.FileSizeUtils;

import android.app.Activity;
import android.content.DialogInterface;

public class PermissionRetryClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String[] permissions;

    public PermissionRetryClickListener(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses code 6, which sets this listener apart from the other permission dialog listener.
        FileSizeUtils.requestPermissions(activity, null,6,permissions);
    }
}
