/*
 * Sets a password on the selected documents in the document list. handleMessage builds a two-field
 * input dialog and attaches the inner listener. On confirm, the listener compares the two entries;
 * if they are equal, it stores the password for every path in selectedPaths via PrefsUtils, leaves
 * edit mode and closes the dialog. On a mismatch nothing is stored, and the dialog stays open with
 * a toast.
 */
package app.async;

import android.text.InputType;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.PrefsUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class DocListPasswordHandler extends Handler {
    public final DocListMoreActivity activity;

    public final class PasswordConfirmListener implements DialogInputMore.OnConfirmListener {
        public final DialogInputMore dialog;

        public PasswordConfirmListener(DialogInputMore dialogInputMore) {
            this.dialog = dialogInputMore;
        }

        @Override
        public final void onConfirm(ArrayList inputs) {
            // Field positions follow the addItem calls, with index 0 for the password and index 1
            // for the repeat; adding a field before them would shift which entries are compared.
            if (((String) inputs.get(0)).equals(inputs.get(1))) {
                Iterator it = DocListPasswordHandler.this.activity.selectedPaths.iterator();
                while (it.hasNext()) {
                    // Every selected path gets the same password; with no selection the loop does
                    // nothing and the dialog still closes.
                    PrefsUtils.putPassword(DocListPasswordHandler.this.activity, (String) it.next(), (String) inputs.get(0));
                }
                DocListPasswordHandler.this.activity.setEditModeUi(false);
                this.dialog.dismiss();
                return;
            }
            Toast.makeText(DocListPasswordHandler.this.activity, R.string.input_error_password_confirm, Toast.LENGTH_SHORT).show();
        }
    }

    public DocListPasswordHandler(DocListMoreActivity docListMoreActivity) {
        this.activity = docListMoreActivity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        // A fresh dialog is built for each message, so entries from an earlier attempt are not
        // kept.
        DialogInputMore dialogInputMore = new DialogInputMore(this.activity);
        dialogInputMore.titleText = this.activity.getString(R.string.input_title_password);
        dialogInputMore.contentText = this.activity.getString(R.string.input_content_password);
        // Both fields mask what is typed.
        dialogInputMore.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, this.activity.getString(R.string.input_hint_password), "");
        dialogInputMore.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, this.activity.getString(R.string.input_hint_re_password), "");
        // The listener holds the dialog so that it can close it only after a successful save.
        dialogInputMore.listener = new PasswordConfirmListener(dialogInputMore);
        dialogInputMore.show();
    }
}
