/*
 * Dialog button handler that ignores which button was clicked and asks PermissionUtils to request
 * the stored permissions for the activity under the fixed request code 18, so the result callback
 * can match that code.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogRequest18Listener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;

    public DialogRequest18Listener(Activity activity, String[] strArr) {
        this.activity = activity;
        this.requestCode = 18;
        this.permissions = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionUtils.requestPermissions(this.activity, this.requestCode,
                this.permissions);
    }
}
