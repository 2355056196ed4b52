/*
 * Handles confirmation of the rename dialog for a document or folder. The new path is the parent
 * folder joined with the entered title; an empty title or a name already taken by another item
 * shows a hint and keeps the dialog open. When the path changes, the rename is sent to
 * BelveNorManager with the user's token and the file is moved locally; the dialog then closes and
 * the list reloads.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;

import app.util.ImageFileUtils;
import cloud.belvenor.BelveNorManager;

public final class RenameFileCallback2 implements DialogInputMore.OnConfirmListener {
    public final DocListActivity activity;
    public final String path;
    public final File file;
    public final DialogInputMore dialog;

    public RenameFileCallback2(DocListActivity activity, String path, File file, DialogInputMore dialog) {
        this.activity = activity;
        this.path = path;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList result) {
        String title = (String) result.get(0);
        String parentDir = ImageFileUtils.getParentDir(path);
        String newPath = StringUtils.buildPath(parentDir, title);
        if (title.equals("")) {
            Toast.makeText(activity, file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // Keeping the same name passes this check because newPath equals path, so confirming
        // unchanged text reports success without moving anything.
        if (ImageFileUtils.containsName(parentDir, title) && !newPath.equals(path)) {
            Toast.makeText(activity, file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPath.equals(path)) {
            BelveNorManager.Holder.INSTANCE.renameDoc(path, newPath, UserResultData.getToken());
            ImageFileUtils.moveFile(path, newPath);
        }
        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        activity.reloadList();
    }
}
