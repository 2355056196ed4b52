/*
 * Handles the confirm button of the new-folder input dialog in the card-bag document list. It
 * checks the first entered text and refuses a name already in the current directory. It then
 * creates the folder on disk and registers it with the BelveNorManager singleton using the user
 * token. Finally it refreshes the list and closes the dialog.
 */
package app.async;

import android.text.TextUtils;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;
import cloud.belvenor.BelveNorManager;
import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;

public final class CreateFolderCallback implements DialogInputMore.OnConfirmListener {
    public final DocListMoreCardBagActivity activity;
    public final DialogInputMore dialog;
    public CreateFolderCallback(DocListMoreCardBagActivity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList texts) {
        String path;
        String newName = (String) texts.get(0);
        // TextUtils.isEmpty is true for null as well as "", so null, empty and whitespace-only
        // input all fall through to the hint toast at the end, and the dialog stays open for
        // another try.
        if(!TextUtils.isEmpty(newName) && !TextUtils.isEmpty(newName.trim())){
            // The duplicate check and the folder path below both use the
            // trimmed name.
            if (ImageFileUtils.containsName(this.activity.currentDir, newName.trim())) {
                Toast.makeText(this.activity, R.string.input_exists_new_folder, Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, currentDir "/docs" and input " Bills " give "/docs/Bills".
            path = this.activity.currentDir + "/" + newName.trim();
            // mkdirs also creates any missing parent directories; its boolean result is not
            // checked, so the success toast and refresh follow regardless.
            new File(path).mkdirs();
            BelveNorManager.instance.addFolder(this.activity, path, UserResultData.getToken());
            Toast.makeText(this.activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            this.activity.refreshList();
            // The dialog is dismissed only on this success path; both refusals return with it
            // still open.
            this.dialog.dismiss();
            this.activity.logEvent("click_home_create_folder");
            return;
        }
        Toast.makeText(this.activity, R.string.input_hint_new_folder, Toast.LENGTH_SHORT).show();
    }
}
