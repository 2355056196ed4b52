/*
 * Renames a file or folder from the input dialog in ImageListTwo. The new path is the old parent
 * directory joined with the entered name. An empty name, or a name already used in that directory
 * by a different path, shows a hint and leaves the dialog open. On success it moves the file if
 * the path changed, closes the dialog, sets the title, and stores the new path on the activity and
 * in MainActivity's params under open_list_path.
 */
package app.async;

import android.widget.TextView;
import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

// ── ImageListTwo: rename confirmation callback ──
public final class RenameConfirmListener implements DialogInputMore.OnConfirmListener {

    public final ImageListTwo activity;
    public final String oldPath;
    public final File file;
    public final DialogInputMore dialog;

    public RenameConfirmListener(ImageListTwo activity, String oldPath, File file, DialogInputMore dialog) {
        this.activity = activity;
        this.oldPath = oldPath;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList values) {
        // Only the first dialog value is used, as the new name.
        String newName = (String) values.get(0);
        String parentDir = ImageFileUtils.getParentDir(oldPath);
        String newPath = StringUtils.joinPath(parentDir, newName);
        if (newName.equals("")) {
            // The hint text depends on whether the original item is a directory.
            Toast.makeText(activity, file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: confirming the same name again gives newPath equal to oldPath, so the
        // existing-name check passes and the rename succeeds without a move.
        if (ImageFileUtils.containsName(parentDir, newName) && !newPath.equals(oldPath)) {
            Toast.makeText(activity, file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPath.equals(oldPath)) {
            ImageFileUtils.moveFile(oldPath, newPath);
        }
        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        ((TextView) activity.findViewById(com.yalantis.ucrop.R.id.text_title)).setText(newName);
        activity.openListPath = newPath;
        // Both the activity field and the shared params hold the path, so both are set to the
        // renamed path.
        MainActivity.getParams(activity).put("open_list_path", newPath);
    }
}
