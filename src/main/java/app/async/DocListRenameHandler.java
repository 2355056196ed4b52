/*
 * On a message, opens a rename dialog for the stored path and leaves edit mode. Its one field is
 * prefilled with the path's last segment and hinted as a folder or file name, and
 * RenameFileCallback2 handles the confirmation.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.io.File;

import app.util.ImageFileUtils;

public final class DocListRenameHandler extends Handler {
    public final DocListActivity activity;
    public final String path;

    public DocListRenameHandler(DocListActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        File file = new File(path);
        // The dialog is built on the static PubBaseMainActivity.activity, while its strings come
        // from this activity.
        DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
        dialog.titleText = activity.getString(R.string.text_rename);
        dialog.addItem(activity.getString(file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name),
                ImageFileUtils.getLastSegment(path));
        dialog.listener = new RenameFileCallback2(activity, path, file, dialog);

        dialog.show();
        activity.setEditMode(false);
    }
}
