/*
 * Handler that, on any message, builds and shows a two-field password dialog for the activity's
 * listPath. Confirming with equal values stores the first through PrefsUtils.putPassword under
 * listPath, dismisses the dialog and shows a success toast. Different values show an error toast
 * and keep the dialog open. PasswordConfirmCallback sends it message 1 after the current password
 * checks out.
 */
package app.async;

import android.text.InputType;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

import app.util.PrefsUtils;

public final class PasswordDialogHandler extends Handler {
    public final ImageListOne activity;

    public PasswordDialogHandler(ImageListOne activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Context ctx = activity;
        DialogInputMore dialog = new DialogInputMore(ctx);

        dialog.titleText = ctx.getString(R.string.input_title_password);
        dialog.contentText = ctx.getString(R.string.input_content_password);

        // Field order matters: onConfirm reads index 0 as the new password and index 1 as its
        // repeat. Both are masked and start empty.
        dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ctx.getString(R.string.input_hint_password), "");
        dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ctx.getString(R.string.input_hint_re_password), "");

        dialog.listener = new DialogInputMore.InputCallback() {

            public void onConfirm(ArrayList<String> values) {
                // Only equality is checked, so two blank fields pass and store "" as the password.
                if (!values.get(0).equals(values.get(1))) {
                    Toast.makeText(
                            activity,
                            R.string.input_error_password_confirm, Toast.LENGTH_SHORT
                    ).show();
                } else {
                    PrefsUtils.putPassword(activity, activity.listPath, values.get(0));
                    dialog.dismiss();
                    Toast.makeText(
                            activity,
                            R.string.alert_succ, Toast.LENGTH_SHORT
                    ).show();
                }
            }
        };
        dialog.show();
    }
}
