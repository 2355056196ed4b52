/*
 * Dialog button listener that asks for the given permissions again, using request code 6, so the
 * activity's permission-result handler must match on 6.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.app.Activity;
import android.content.DialogInterface;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String[] permissions;

    public PermissionDialogListener(Activity activity, String[] ss) {
        this.activity = activity;
        this.permissions = ss;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] ss = permissions;
        PermissionUtils.requestPermissions(activity, 6, ss);
    }
}
