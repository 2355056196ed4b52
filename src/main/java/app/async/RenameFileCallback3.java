/*
 * Handles the rename dialog on the ImageWordTwoActivity screen. It checks the typed name, builds
 * the target path in the folder holding the current JSON file, and refuses a name already in that
 * folder unless the target is the current file. It then updates the title and moves the file if
 * needed. Finally it points both the shared params map and listJsonPath at the new path.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordTwoActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;
import com.me.maccount.R;

import java.util.ArrayList;

public final class RenameFileCallback3 implements DialogInputMore.OnConfirmListener {
    public final ImageWordTwoActivity activity;
    public final DialogInputMore dialog;

    public RenameFileCallback3(ImageWordTwoActivity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList texts) {

        String
                newName = (String) texts.get(0);

        // Only the exact empty string is refused; a name of spaces passes and is used as typed,
        // untrimmed.
        if (newName.equals("")) {
            Toast.makeText(this.activity, R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }

        String folderDir = ImageFileUtils.getParentDir(this.activity.listJsonPath);

        String path = StringUtils.buildRenamedPath(folderDir, newName);

        if (newName.equals("")) {
            Toast.makeText(this.activity, R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // A match in the folder is allowed when the built path equals the current file, so
        // confirming the unchanged name succeeds.
        if (ImageFileUtils.containsName(folderDir, newName) && !path.equals(this.activity.listJsonPath)) {
            Toast.makeText(this.activity, R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog, fileName and title change only once the name is accepted; a refused name
        // keeps the dialog open. The file is moved only when the path actually changes.
        this.dialog.dismiss();

        activity.fileName = newName;
        activity.titleView.setText(newName);
        if (!path.equals(this.activity.listJsonPath)) {
            ImageFileUtils.moveFile(this.activity.listJsonPath, path);
        }
        Toast.makeText(this.activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        // Both the shared params entry and listJsonPath switch to the new path so later reads and
        // saves on this screen use it.
        MainActivity.getParams(this.activity).put("open_list_path", path);
        this.activity.listJsonPath = path;
    }
}
