/*
 * On the move screen, checks the first dialog entry against a locked folder's password. A match
 * appends the folder to pathStack, makes it currentPath, refreshes the list and closes the dialog.
 * A mismatch shows a toast and leaves the dialog open for another try. It behaves like
 * DocListPasswordListener but acts on DocListMoveActivity.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

public final class DocMovePasswordListener implements DialogInputMore.OnConfirmListener {
    public final DialogInputMore dialog;
    public final DocListMoveActivity activity;
    public final String password;
    public final String path;

    public DocMovePasswordListener(DocListMoveActivity docListMoveActivity, String expectedPassword, String folderPath, DialogInputMore dialogInputMore) {
        this.activity = docListMoveActivity;
        this.password = expectedPassword;
        this.path = folderPath;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList inputs) {
        // The match is exact and case-sensitive, and both navigation fields are set before
        // refreshList runs.
        if (((String) inputs.get(0)).equals(this.password)) {
            DocListMoveActivity docListMoveActivity = this.activity;
            docListMoveActivity.pathStack.add(this.path);
            docListMoveActivity.currentPath = this.path;
            docListMoveActivity.refreshList();
            this.dialog.dismiss();
            return;
        }
        Toast.makeText(this.activity, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
    }
}
