/*
 * Handles the confirm button of the rename dialog in BatchEditActivity. The first dialog value is
 * the new name, and the target path is built in the same folder as the current file. Each confirm
 * ends in one of three toasts: empty name, success, or name already taken. Only the success branch
 * closes the dialog and changes state.
 */
package app.async;

import android.widget.TextView;
import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.BatchEditActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

// DialogInputMore confirm callback — renames the file on disk, updates the title
// and stores the new "open_list_path".
public final class RenameFileCallback implements DialogInputMore.OnConfirmListener {
    public final File imageFile;
    public final DialogInputMore dialogInput;
    public final BatchEditActivity activity;
    public final String filepath;

    public RenameFileCallback(BatchEditActivity activity, String filepath, File imageFile, DialogInputMore dialogInput) {
        this.activity = activity;
        this.filepath = filepath;
        this.imageFile = imageFile;
        this.dialogInput = dialogInput;
    }

    @Override
    public void onConfirm(ArrayList values) {
        // Assumes the dialog supplies at least one value and that the first is a String; otherwise
        // this line throws.
        String name = (String) values.get(0);
        String parentDir = ImageFileUtils.getParentDir(filepath);
        String newPath = StringUtils.joinPath(parentDir, name);
        // An empty name shows a hint whose wording depends on whether imageFile is a directory.
        if (name.equals("")) {
            Toast.makeText(activity, imageFile.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
        } else if (!ImageFileUtils.containsName(parentDir, name) || newPath.equals(filepath)) {
            if (!newPath.equals(filepath)) {
                ImageFileUtils.moveFile(filepath, newPath);
            }
            Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            dialogInput.dismiss();
            ((TextView) activity.findViewById(com.yalantis.ucrop.R.id.text_title)).setText(name);
            // listPath and the stored "open_list_path" are both set to newPath, so the two stay in
            // step after the move.
            activity.listPath = newPath;
            MainActivity.getParams(activity).put("open_list_path", newPath);
        } else {
            // The name is used by another entry in the same folder, so the dialog stays open for a
            // different name.
            Toast.makeText(activity, imageFile.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
        }
    }
}
