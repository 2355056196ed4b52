/*
 * Handles the confirm button of the rename dialog in ImageListOne. The first entered value is the
 * new name, resolved inside the parent folder of the old path. An empty name or a clash with
 * another entry shows a toast and leaves the dialog open. On success the file or folder is moved
 * if the path changed, the dialog closes, and the activity's title, listPath and the shared
 * "open_list_path" entry are all set to the new path.
 */
package app.async;

import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.util.ImageFileUtils;

/**
 * Handler for renaming files in ImageListOne
 */
public final class RenameFileListener3 implements DialogInputMore.InputCallback {

    public final ImageListOne activity;
    public final String oldPath;
    public final File file;
    public final DialogInputMore inputDialog;

    public RenameFileListener3(ImageListOne activity, String oldPath, File file, DialogInputMore inputDialog) {
        this.activity = activity;
        this.oldPath = oldPath;
        this.file = file;
        this.inputDialog = inputDialog;
    }

    @Override
    public final void onConfirm(ArrayList list) {
        // Only the first input value is used; the dialog may carry more.
        String newName = (String)list.get(0);
        String parentDir = ImageFileUtils.getParentDir(this.oldPath);
        String newPath = StringUtils.buildRenamedPath(parentDir, newName);

        if (newName.equals("")) {
            // The hint text depends on whether a folder or a file is renamed.
            Toast.makeText(this.activity, this.file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
        } else if (ImageFileUtils.containsName(parentDir, newName) && !newPath.equals(this.oldPath)) {
            Toast.makeText(this.activity, this.file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
        } else {
            // Moving is skipped when the path is unchanged, yet the success steps still run.
            if (!newPath.equals(this.oldPath)) {
                ImageFileUtils.moveFile(this.oldPath, newPath);
            }
            Toast.makeText(this.activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            this.inputDialog.dismiss();
            TextView titleView = this.activity.findViewById(com.yalantis.ucrop.R.id.text_title);
            titleView.setText(newName);
            // listPath and the shared map are updated together so this screen and later screens
            // read the renamed path.
            this.activity.listPath = newPath;
            Map params = MainActivity.getParams(this.activity);
            params.put("open_list_path", newPath);
        }
    }
}
