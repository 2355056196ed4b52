/*
 * Handles confirmation of the rename dialog. It checks the entered name, moves the file or folder
 * to that name within the same parent directory, then shows a success toast, closes the dialog and
 * reloads the document list. An empty name, or a name already taken by another entry, only shows a
 * hint toast and returns, leaving the dialog open for another try.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

public final class RenameConfirmListener2 implements DialogInputMore.OnConfirmListener {
    public final DocListV5Activity activity;
    public final String path;
    public final File file;
    public final DialogInputMore dialog;

    public RenameConfirmListener2(DocListV5Activity activity, String path, File file, DialogInputMore dialogInputMore) {
        this.activity = activity;
        this.path = path;
        this.file = file;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList values) {
        String newName = (String) values.get(0);
        String parentDir = ImageFileUtils.getParentDir(this.path);
        // newPath is built before the checks, because both the clash test and the move compare it
        // with the original path.
        String newPath = StringUtils.joinPath(parentDir, newName);
        if (newName.equals("")) {
            // The hint text depends on whether the original entry is a directory or a file.
            Toast.makeText(this.activity, this.file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // An existing name is allowed when it resolves to the original path, so confirming the
        // unchanged name does not count as a clash.
        if (ImageFileUtils.containsName(parentDir, newName) && !newPath.equals(this.path)) {
            Toast.makeText(this.activity, this.file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        // When the name is unchanged no move happens, but the success toast, the dismissal and the
        // reload still follow.
        if (!newPath.equals(this.path)) {
            ImageFileUtils.moveFile(this.path, newPath);
        }
        Toast.makeText(this.activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
        this.activity.reloadDocList();
    }
}
