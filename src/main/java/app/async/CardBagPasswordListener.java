/*
 * Checks the password typed into an input dialog against the one expected for a locked folder and,
 * if it matches, opens that folder in the card bag list. Only the first input is compared, using
 * exact, case-sensitive String.equals, so a one-field dialog is enough. The navigation state the
 * listener changes lives in the activity, in pathList and currentDir.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

public final class CardBagPasswordListener implements DialogInputMore.OnConfirmListener {
    public final DialogInputMore dialog;
    public final DocListMoreCardBagActivity activity;
    public final String password;
    public final String path;

    public CardBagPasswordListener(DocListMoreCardBagActivity docListMoreCardBagActivity, String expectedPassword, String folderPath, DialogInputMore dialogInputMore) {
        this.activity = docListMoreCardBagActivity;
        this.password = expectedPassword;
        this.path = folderPath;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList inputs) {
        // On a match, the path is pushed onto pathList and becomes currentDir before the list is
        // rebuilt. On a mismatch the dialog stays open and shows a toast.
        if (((String) inputs.get(0)).equals(this.password)) {
            DocListMoreCardBagActivity docListMoreCardBagActivity = this.activity;
            // Both fields are updated before refreshList runs, and the dialog closes only after
            // the list has been rebuilt.
            docListMoreCardBagActivity.pathList.add(this.path);
            docListMoreCardBagActivity.currentDir = this.path;
            docListMoreCardBagActivity.refreshList();
            this.dialog.dismiss();
            return;
        }
        Toast.makeText(this.activity, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
    }
}
