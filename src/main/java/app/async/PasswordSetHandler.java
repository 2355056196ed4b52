/*
 * On any message, opens a two-field password dialog. When both entries match, it stores that
 * password for every path in activity.pendingPaths through PrefsUtils. The dialog is built on
 * PubBaseMainActivity.activity, while strings and results go through the DocListV2Activity held
 * here.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.PrefsUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.util.ArrayList;

public final class PasswordSetHandler extends Handler {

    public final DocListV2Activity activity;

    public PasswordSetHandler(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        final DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
        String title = activity.getString(R.string.input_title_password);
        dialog.titleText = title;
        dialog.contentText = activity.getString(R.string.input_content_password);
        // Both fields mask their text; the first holds the password and the second the
        // confirmation.
        dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.getString(R.string.input_hint_password),"");
        dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.getString(R.string.input_hint_re_password),"");
        dialog.listener = new DialogInputMore.InputCallback() {
            @Override
            public void onConfirm(ArrayList data) {
                String p1 = (String) data.get(0);
                String p2 = (String) data.get(1);
                // On a mismatch, only a toast is shown and the dialog stays open, so the user can
                // retype.
                if (!p1.equals(p2)) {
                    Toast.makeText(activity.mActivity, R.string.input_error_password_confirm, Toast.LENGTH_SHORT).show();
                    return;
                }
                // One putPassword call is made per pending path, keyed by that path. With no
                // pending paths, nothing is stored, but edit mode still ends and the dialog
                // closes.
                for (Object item : activity.pendingPaths) {
                    PrefsUtils.putPassword(activity.mActivity, (String) item, (String) data.get(0));
                }
                activity.setEditMode(false);
                dialog.dismiss();
            }
        };
        dialog.show();
    }
}
