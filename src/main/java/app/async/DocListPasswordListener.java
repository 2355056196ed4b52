/*
 * Unlocks a password-protected folder in the document list. The first dialog input is compared
 * with the expected password, and on a match the activity navigates into the folder. That
 * navigation appends the folder to the activity's pathStack and sets currentPath before
 * refreshList runs. The listener keeps a reference to its dialog so it can close it on success.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

public final class DocListPasswordListener implements DialogInputMore.OnConfirmListener {
    public final DialogInputMore dialog;
    public final DocListMoreActivity activity;
    public final String password;
    public final String path;

    public DocListPasswordListener(DocListMoreActivity docListMoreActivity, String expectedPassword, String folderPath, DialogInputMore dialogInputMore) {
        this.activity = docListMoreActivity;
        this.password = expectedPassword;
        this.path = folderPath;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList inputs) {
        // On a match, the path is pushed onto pathList, becomes currentPath and the list is
        // refreshed. On a mismatch the dialog stays open with a toast.
        if (((String) inputs.get(0)).equals(this.password)) {
            DocListMoreActivity docListMoreActivity = this.activity;
            docListMoreActivity.pathStack.add(this.path);
            docListMoreActivity.currentPath = this.path;
            docListMoreActivity.refreshList();
            // The dialog is dismissed after the refresh, so it stays visible while the list is
            // rebuilt.
            this.dialog.dismiss();
            return;
        }
        Toast.makeText(this.activity, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
    }
}
