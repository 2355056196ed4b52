/*
 * Renames a document or folder in the DocListV2 list using the first entry of an input dialog. The
 * new path is built in the same parent directory. An empty name, or a name already used in that
 * folder, is rejected with a toast worded for a folder or a file. A valid name moves the file,
 * shows a success toast, closes the dialog and reloads the list.
 */
package app.async;

import android.widget.Toast;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

public final class DocRenameListener implements DialogInputMore.OnConfirmListener {
    public final File file;
    public final DialogInputMore dialog;
    public final DocListV2Activity activity;
    public final String path;

    public DocRenameListener(DocListV2Activity docListV2Activity, String docPath, File file, DialogInputMore dialogInputMore) {
        this.activity = docListV2Activity;
        this.path = docPath;
        this.file = file;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList inputs) {
        String newName = (String) inputs.get(0);
        String oldPath = this.path;
        String parentDir = ImageFileUtils.getParentDir(oldPath);
        String newPath = StringUtils.concat(parentDir, newName);
        File file = this.file;
        DocListV2Activity docListV2Activity = this.activity;
        // Only an exactly empty entry is rejected here; any other text goes on to the name check.
        if (newName.equals("")) {
            Toast.makeText(docListV2Activity, file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
        } else if (!ImageFileUtils.containsName(parentDir, newName) || newPath.equals(oldPath)) {
            if (!newPath.equals(oldPath)) {
                ImageFileUtils.moveFile(oldPath, newPath);
            }
            Toast.makeText(docListV2Activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
            docListV2Activity.loadDocList();
        } else {
            Toast.makeText(docListV2Activity, file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
        }
    }
}
