/*
 * Dialog button handler that ignores which button was clicked and requests the stored permissions
 * for the activity through PermissionUtils with the fixed request code 7.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogRequest7Listener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String[] permissions;

    public DialogRequest7Listener(Activity activity, String[] strArr) {
        this.activity = activity;
        this.permissions = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionUtils.requestPermissions(this.activity, 7,
                this.permissions);
    }
}
