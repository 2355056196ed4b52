/*
 * Confirm listener for the rename dialog on the export list. It appends the fixed suffix to the
 * first entered value and builds the new path in the same parent directory. It then either rejects
 * the input with a toast or moves the file, shows success, dismisses the dialog and reloads the
 * list.
 */
package app.async;

import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

public final class RenameInputListener implements DialogInputMore.OnConfirmListener {
    public final ExportListActivity activity;
    public final String suffix;
    public final String path;
    public final File file;
    public final DialogInputMore dialog;

    public RenameInputListener(ExportListActivity exportListActivity, String fileSuffix, String filePath, File file, DialogInputMore dialogInputMore) {
        this.activity = exportListActivity;
        this.suffix = fileSuffix;
        this.path = filePath;
        this.file = file;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList values) {
        // Only the first value is used, and it must be a String; for example, input report with
        // suffix .pdf gives report.pdf.
        String newName = (String) values.get(0) + suffix;
        String parentDir = ImageFileUtils.getParentDir(path);
        String newPath = StringUtils.concat(parentDir, "/", newName);
        // The emptiness check uses the raw input, not newName, which would still hold the suffix.
        // The hint shown depends on whether the original path is a directory.
        boolean isEmptyName = ((String) values.get(0)).equals("");
        if (isEmptyName) {
            Toast.makeText(activity, file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
        } else if (ImageFileUtils.containsName(parentDir, newName) && !newPath.equals(path)) {
            Toast.makeText(activity, file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
        } else {
            if (!newPath.equals(path)) {
                ImageFileUtils.moveFile(path, newPath);
            }
            Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            activity.reloadData();
        }
    }
}
