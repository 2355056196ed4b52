/*
 * Renames a file or folder from the input dialog. The new name is joined to the old path's parent
 * directory and checked, and the entry is moved only when the path actually changes.
 */
package app.async;

import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

public final class RenameFileListener2 implements DialogInputMore.InputCallback {
    public final DocListV4Activity activity;
    /**
     * Holds the full old path of the entry; its parent directory is where the renamed entry goes.
     */
    public final String name;
    public final File file;
    public final DialogInputMore dialog;

    public RenameFileListener2(DocListV4Activity activity, String name, File file, DialogInputMore dialog) {
        this.activity = activity;
        this.name = name;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList list) {
        String name = (String) list.get(0);
        String oldPath = this.name;
        String parentDir = ImageFileUtils.getParentDir(oldPath);
        String newPath = StringUtils.joinPath(parentDir, name);
        DocListV4Activity a = activity;
        File file = this.file;
        // Only the exact empty string is rejected here, with a hint that differs for folders and
        // files.
        if (name.equals("")) {
            Toast.makeText(a, file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // A clash counts only if the name exists and the path differs, so confirming the unchanged
        // name, as in a/Scan to a/Scan, passes and closes with a success toast.
        if (ImageFileUtils.containsName(parentDir, name) && !newPath.equals(oldPath)) {
            Toast.makeText(a, file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPath.equals(oldPath)) {
            ImageFileUtils.moveFile(oldPath, newPath);
        }
        Toast.makeText(a, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
        a.refreshList();
    }
}
