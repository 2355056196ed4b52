/*
 * On any message, opens a one-field rename dialog for the given path. The field is prefilled with
 * getLastSegment of the path, and its hint names a folder or a file depending on whether the path
 * is a directory. RenameConfirmListener2 receives the same path, File and dialog, so it can do the
 * rename and close the dialog.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.io.File;

public final class RenameDialogHandler extends Handler {
    public final String path;
    public final DocListV5Activity activity;

    public RenameDialogHandler(DocListV5Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        File file = new File(this.path);
        // The dialog is attached to the static PubBaseMainActivity.activity, not to this.activity.
        DialogInputMore dialogInputMore = new DialogInputMore(PubBaseMainActivity.activity);
        dialogInputMore.titleText = this.activity.getString(R.string.text_rename);
        dialogInputMore.addItem(this.activity.getString(file.isDirectory() ? R.string.input_hint_new_folder
                : R.string.input_hint_file_name), ImageFileUtils.getLastSegment(this.path));
        dialogInputMore.listener = new RenameConfirmListener2(this.activity, this.path, file, dialogInputMore);
        dialogInputMore.show();
        // Edit mode is turned off as soon as the dialog is shown, before the user confirms or
        // cancels.
        this.activity.setEditMode(false);
    }
}
