package app.async;

import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOnlyOneV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Renames the single open item to the entered name inside its current parent directory, then
 * updates the shown path.
 */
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
        ImageOnlyOneV2Activity ac = activity;
        String parentDir = ImageFileUtils.getParentDir(originalPath);
        // Plain concatenation: no separator is inserted between parentDir and the name.
        String concat = StringUtils.concatStrings(parentDir, inputName);
        if (inputName.equals("")) {
            Toast.makeText(ac, (file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name), 0).show();
            return;
        }
        // Keeping the current name is not treated as a conflict.
        if (ImageFileUtils.containsName(parentDir, inputName) && !concat.equals(originalPath)) {
            Toast.makeText(ac, (file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists), 0).show();
            return;
        }
        // An unchanged name skips the move but still reports success.
        if (!concat.equals(originalPath)) {
            ImageFileUtils.moveFile(originalPath, concat);
        }
        ac.getClass();
        Toast.makeText(ac, R.string.alert_succ, 0).show();
        dialog.dismiss();
        ac.tv_title.setText(inputName);
        ac.currentPath = concat;
        // Stored under "open_list_path" so later opens use the renamed location.
        MainActivity.getParams(ac).put("open_list_path", concat);
    }
}
