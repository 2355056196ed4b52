/*
 * Renames a document or folder from a text-input dialog and updates both the remote record and the
 * local file. The new path is built from the parent directory of the current path plus the typed
 * name. The name is then checked for being empty and for a clash with an existing name. If it
 * passes, the remote rename and the local move run, and the dialog closes with the list refreshed.
 * On any rejection a toast is shown and the dialog stays open so the user can correct the name.
 */
package app.async;

import android.widget.Toast;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import cloud.belvenor.BelveNorManager;

import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;

public final class CardBagRenameListener implements DialogInputMore.OnConfirmListener {

    public final DocListMoreCardBagActivity activity;
    public final String currentName;
    public final File file;
    public final DialogInputMore dialog;

    public CardBagRenameListener(DocListMoreCardBagActivity activity, String currentName,
                              File file, DialogInputMore dialog) {
        this.activity = activity;
        this.currentName = currentName;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList results) {
        DocListMoreCardBagActivity self = activity;
        // The dialog returns its fields as a list, and the new name is the first entry.
        String newName = (String) results.get(0);
        String parentDir = ImageFileUtils.getParentDir(currentName);
        String newPath = StringUtils.joinPath(parentDir, newName);

        // The hint text depends on whether the target is a folder or a file, so the same listener
        // serves both.
        if (newName.equals("")) {
            int hintRes = file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name;
            Toast.makeText(self, hintRes, Toast.LENGTH_SHORT).show();
            return;
        }
        // A clash is reported only when the name exists and the resulting path differs from the
        // current one, so confirming the unchanged name passes through.
        if (ImageFileUtils.containsName(parentDir, newName) && !newPath.equals(currentName)) {
            int existsRes = file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists;
            Toast.makeText(self, existsRes, Toast.LENGTH_SHORT).show();
            return;
        }
        // The remote rename and the file move are skipped when the path is unchanged, but success
        // is still shown.
        if (!newPath.equals(currentName)) {
            BelveNorManager.INSTANCE.renameDoc(currentName, newPath, UserResultData.getToken());
            ImageFileUtils.moveFile(currentName, newPath);
        }
        Toast.makeText(self, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        self.refreshList();
    }
}
