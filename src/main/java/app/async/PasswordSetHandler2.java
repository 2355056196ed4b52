/*
 * Whenever any message arrives, shows a dialog with two masked password fields. On confirm, if
 * both entries are equal, the password is saved through PrefsUtils for each selected document
 * path. Edit mode then ends and the dialog closes. If the entries differ, a mismatch toast is
 * shown and the dialog stays open for another try.
 */
package app.async;

import android.text.InputType;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.PrefsUtils;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class PasswordSetHandler2 extends Handler {
    public final HomeV2Activity activity;

    public PasswordSetHandler2(HomeV2Activity homeV2Activity) {
        this.activity = homeV2Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        PasswordSetHandler2 passwordSetHandler2 = this;
        DialogInputMore dialogInputMore = new DialogInputMore(PubBaseMainActivity.activity);
        dialogInputMore.titleText = passwordSetHandler2.activity.getString(R.string.input_title_password);
        dialogInputMore.contentText = passwordSetHandler2.activity.getString(R.string.input_content_password);
        // The class and variation flags combined make the field a masked password input. Its
        // initial text is empty.
        dialogInputMore.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, passwordSetHandler2.activity.getString(R.string.input_hint_password), "");
        dialogInputMore.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, passwordSetHandler2.activity.getString(R.string.input_hint_re_password), "");
        dialogInputMore.listener = new DialogInputMore.InputCallback() {
            @Override
            public final void onConfirm(ArrayList inputs) {
                PasswordSetHandler2 passwordSetHandler2 = PasswordSetHandler2.this;
                // The comparison is exact and case-sensitive. Only the first entry is stored,
                // since the second merely confirms it.
                if (((String) inputs.get(0)).equals(inputs.get(1))) {
                    // The selection is read at confirm time, and every path gets the same
                    // password.
                    Iterator<String> it = passwordSetHandler2.activity.selectedPaths.iterator();
                    while (it.hasNext()) {
                        String docPath = it.next();
                        PrefsUtils.putPassword(passwordSetHandler2.activity.mActivity, docPath, (String) inputs.get(0));
                    }
                    // Edit mode is left before the dialog is dismissed. On a mismatch neither step
                    // runs.
                    passwordSetHandler2.activity.switchEditMode(false);
                    dialogInputMore.dismiss();
                    return;
                }
                Toast.makeText(passwordSetHandler2.activity.mActivity, R.string.input_error_password_confirm, Toast.LENGTH_SHORT).show();
            }
        };
        dialogInputMore.show();
    }
}
