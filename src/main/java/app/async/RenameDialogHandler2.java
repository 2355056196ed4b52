/*
 * Whenever any message arrives, opens a rename dialog for the held path. The field is prefilled
 * with the path's last segment, and its hint depends on whether the path is a folder. Confirmation
 * is handled by RenameFileListener2.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.io.File;

public final class RenameDialogHandler2 extends Handler {
    public final DocListV4Activity activity;
    public final String path;

    public RenameDialogHandler2(DocListV4Activity docListV4Activity, String docPath) {
        this.activity = docListV4Activity;
        this.path = docPath;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        int hintRes;
        // The File is built once and shared with the listener, which uses it for its own
        // folder-or-file toasts.
        File file = new File(path);

        DialogInputMore dialogInputMore = new DialogInputMore(PubBaseMainActivity.activity);
        dialogInputMore.titleText = activity.getString(R.string.text_rename);

        hintRes = file.isDirectory() ? R.string.input_hint_new_folder
                : R.string.input_hint_file_name;

        dialogInputMore.addItem(activity.getString(hintRes), ImageFileUtils.getLastSegment(path));
        dialogInputMore.listener = new RenameFileListener2(activity, path, file, dialogInputMore);
        dialogInputMore.show();
        // Edit mode ends as soon as the dialog is shown, not when the user confirms.
        activity.setEditMode(false);
    }
}
