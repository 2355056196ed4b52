/*
 * Handles the confirmed rename in the more-documents list. Empty names and names taken by another
 * path in the same folder are refused with a toast. An actual change is sent to BelveNorManager
 * with the user's token and then applied to the local file. Success closes the dialog and
 * refreshes the list.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;
import cloud.belvenor.BelveNorManager;
import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;

public final class RenameInputListener2 implements DialogInputMore.InputCallback {
    public final DocListMoreActivity activity;
    public final String path;
    public final File file;
    public final DialogInputMore dialog;

    public RenameInputListener2(DocListMoreActivity docListMoreActivity, String docPath, File file, DialogInputMore dialogInputMore) {
        this.activity = docListMoreActivity;
        this.path = docPath;
        this.file = file;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList values) {
        String newName = (String) values.get(0);
        String parentDir = ImageFileUtils.getParentDir(path);

        // newPath is built first so the checks below can tell an unchanged name from a real
        // change.
        String newPath = StringUtils.buildPath(parentDir, newName);

        // On an empty name the dialog stays open, and the hint toast depends on whether the target
        // is a folder.
        if (newName.equals("")) {
            int toastMsg = file.isDirectory()
                    ? R.string.input_hint_new_folder
                    : R.string.input_hint_file_name;
            Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, renaming "a" to "b" when "b" already exists is refused, while confirming
        // "a" unchanged passes because newPath equals path.
        if (ImageFileUtils.containsName(parentDir, newName) && !newPath.equals(path)) {
            int toastMsg = file.isDirectory()
                    ? R.string.input_exists_new_folder
                    : R.string.image_new_file_exists;
            Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!newPath.equals(path)) {
            // The remote rename is called before the local move, with the old and new paths. An
            // unchanged name skips both calls.
            BelveNorManager.InstanceHolder.INSTANCE.renameDoc(path, newPath, UserResultData.getToken());
            ImageFileUtils.moveFile(path, newPath);
        }

        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // The list is refreshed after every accepted confirm, including an unchanged name.
        activity.refreshList();
    }
}
