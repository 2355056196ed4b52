/*
 * Handles confirmation of a rename from the single-image screen, using the first result entry as
 * the new name under the same parent directory. Empty names are rejected with a toast, and so are
 * names already present there unless the path is unchanged; in both cases the dialog stays open.
 * Otherwise the file is moved if its path changed, the dialog closes, and the title, currentPath
 * and the shared "open_list_path" parameter take the new name or path.
 */
package app.async;

import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOnlyOneV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.Objects;
import java.io.File;
import java.util.ArrayList;

public final class RenameOnlyOneListener implements DialogInputMore.OnConfirmListener {
    public final ImageOnlyOneV2Activity activity;
    public final String originalPath;
    public final File file;
    public final DialogInputMore dialog;

    public RenameOnlyOneListener(ImageOnlyOneV2Activity activity, String originalPath, File file, DialogInputMore dialog) {
        this.activity = activity;
        this.originalPath = originalPath;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList result) {
        String inputName = (String) result.get(0);
        String parentDir = ImageFileUtils.getParentDir(originalPath);
        String newPath = StringUtils.concatStrings(parentDir, inputName);
        if (inputName.equals("")) {
            Toast.makeText(activity, (file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name), Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: renaming "scan" to "scan" in its own directory passes this check, because
        // newPath equals originalPath.
        if (ImageFileUtils.containsName(parentDir, inputName) && !newPath.equals(originalPath)) {
            Toast.makeText(activity, (file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists), Toast.LENGTH_SHORT).show();
            return;
        }
        // When the name is kept, moveFile is skipped, but the title and stored paths below are
        // still refreshed.
        if (!newPath.equals(originalPath)) {
            ImageFileUtils.moveFile(originalPath, newPath);
        }
        Objects.requireNonNull(activity);
        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        activity.tv_title.setText(inputName);
        activity.currentPath = newPath;
        // Writing "open_list_path" keeps the shared parameter map in step with currentPath.
        MainActivity.getParams(activity).put("open_list_path", newPath);
    }
}
