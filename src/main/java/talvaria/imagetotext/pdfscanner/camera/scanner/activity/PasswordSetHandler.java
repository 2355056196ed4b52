/*
 * Handler that runs after DocListActivity.verifyPasswords confirms the selected paths: it asks for
 * a new password twice and stores it for each path in the activity's pendingFolders, then leaves
 * edit mode. handleMessage does not check msg.what, so any message opens the dialog.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.text.InputType;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.PrefsUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

class PasswordSetHandler extends Handler {

    private final DocListActivity activity;

    public PasswordSetHandler(DocListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        final DialogInputMore inputDialog = new DialogInputMore(PubBaseMainActivity.activity);
        inputDialog.titleText = activity.getString(R.string.input_title_password);
        inputDialog.contentText = activity.getString(R.string.input_content_password);
        inputDialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.getString(R.string.input_hint_password), "");
        inputDialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.getString(R.string.input_hint_re_password), "");
        inputDialog.listener = fields -> {
            String pw1 = fields.get(0);
            String pw2 = fields.get(1);
            // On a mismatch only a toast is shown and the dialog stays open; nothing is stored
            // until both entries match.
            if (!pw1.equals(pw2)) {
                Toast.makeText(activity.mActivity, R.string.input_error_password_confirm, Toast.LENGTH_SHORT).show();
                return;
            }
            for (String path : activity.pendingFolders) {
                PrefsUtils.putPassword(activity.mActivity, path, fields.get(0));
            }
            activity.setEditMode(false);
            inputDialog.dismiss();
        };
        inputDialog.show();
    }
}
