/*
 * Dialog callback that checks the first input against the given password. An exact, case-sensitive
 * match sends message 1 to the handler and dismisses the dialog; since the handler is a
 * PasswordDialogHandler, this opens the dialog for setting a new password. A mismatch shows an
 * error toast.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

import android.os.Handler;

public final class PasswordConfirmCallback implements DialogInputMore.InputCallback {
    public final ImageListOne activity;
    public final String password;
    public final Handler handler;
    public final DialogInputMore dialog;

    public PasswordConfirmCallback(ImageListOne activity, String password, PasswordDialogHandler handler, DialogInputMore dialog) {
        this.activity = activity;
        this.password = password;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> values) {
        // Input is compared with equals, so a null stored password never matches.
        if (values.get(0).equals(password)) {
            handler.sendEmptyMessage(1);
            dialog.dismiss();
        } else {
            // The dialog stays open for another try.
            Toast.makeText(activity, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
        }
    }
}
