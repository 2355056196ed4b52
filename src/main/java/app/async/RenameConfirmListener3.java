/*
 * Confirms the rename dialog for one entry. The typed name becomes a new path in the same parent
 * directory, and the entry is moved there with ImageFileUtils.moveFile. An empty name, or a name
 * already used by a different entry, only shows a toast and keeps the dialog open. Otherwise the
 * dialog closes and the document list reloads.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

import app.util.ImageFileUtils;

public final class RenameConfirmListener3 implements DialogInputMore.OnConfirmListener {
    public final HomeV2Activity activity;
    public final String path;
    public final File file;
    public final DialogInputMore dialog;

    public RenameConfirmListener3(HomeV2Activity activity, String path, File file, DialogInputMore dialog) {
        this.activity = activity;
        this.path = path;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList list) {
        String newPath = (String)list.get(0);
        String parentPath = ImageFileUtils.getParentDir(this.path);
        String renamePath = StringUtils.renamedPath(parentPath, newPath);
        HomeV2Activity v = this.activity;
        // Only an exactly empty name is rejected here; a name made of spaces passes on.
        if (newPath.equals("")) {
            int resId = this.file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name;
            Toast.makeText(v, resId, Toast.LENGTH_SHORT).show();
        } else if (ImageFileUtils.containsName(parentPath, newPath) && !renamePath.equals(this.path)) {
            int stringResId = this.file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists;
            Toast.makeText(v, stringResId, Toast.LENGTH_SHORT).show();
        } else {

            // An unchanged name skips the move but still reports success and closes the dialog.
            if(!renamePath.equals(this.path)) {
                ImageFileUtils.moveFile(this.path, renamePath);
            }

            Toast.makeText(v, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
            v.reloadDocuments();
        }
    }
}
