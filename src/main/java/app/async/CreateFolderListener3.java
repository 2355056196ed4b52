/*
 * Checks a folder name from the input dialog, creates the folder under the activity's current
 * path, and registers it with BelveNorManager using the user token. It then shows success and
 * refreshes the list.
 */
package app.async;

import android.text.TextUtils;
import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import cloud.belvenor.BelveNorManager;

import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;

public final class CreateFolderListener3 implements DialogInputMore.InputCallback {
    public final DocListMoreActivity activity;
    public final DialogInputMore dialog;

    public CreateFolderListener3(DocListMoreActivity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList list) {
        String name = (String) list.get(0);
        // Whitespace-only names such as "  " are rejected as well as empty ones, and the dialog
        // stays open so the user can try again.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            Toast.makeText(activity, R.string.input_hint_new_folder, Toast.LENGTH_SHORT).show();
            return;
        }
        DocListMoreActivity a = activity;
        // The trimmed name is both checked and used, so " Scans " clashes with an existing
        // "Scans".
        if (ImageFileUtils.containsName(a.currentPath, name.trim())) {
            Toast.makeText(a, R.string.input_exists_new_folder, Toast.LENGTH_SHORT).show();
            return;
        }
        String newFolderPath = a.currentPath + "/" + name.trim();
        // mkdirs also creates any missing parent directories.
        new File(newFolderPath).mkdirs();
        BelveNorManager.instance.addFolder(a, newFolderPath, UserResultData.getToken());
        Toast.makeText(a, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        a.refreshList();
        // The dialog is dismissed only on success, after the list refresh.
        dialog.dismiss();
        a.logEvent("click_home_create_folder");
    }
}
