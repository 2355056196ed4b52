/*
 * Validates the name typed into a DialogInputMore and creates that folder under the JSON data
 * root. It then registers the folder with BelveNorManager using the current user token, closes the
 * dialog and reloads the activity's document list.
 */
package app.async;

import android.text.TextUtils;
import android.widget.Toast;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import cloud.belvenor.BelveNorManager;
import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;

public final class CreateFolderInputListener implements DialogInputMore.InputCallback {

    public final DocListV2Activity activity;
    public final DialogInputMore dialog;

    public CreateFolderInputListener(DocListV2Activity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList data) {
        String folderName = (String) data.get(0);
        String basePath = ImageFileUtils.getJsonDataPath("");
        // Blank or whitespace-only names, and names already present, keep the dialog open with a
        // hint so the user can correct the input.
        if (TextUtils.isEmpty(folderName) || TextUtils.isEmpty(folderName.trim())) {
            Toast.makeText(activity, R.string.input_hint_new_folder, Toast.LENGTH_SHORT).show();
            return;
        }
        if (ImageFileUtils.containsName(basePath, folderName.trim())) {
            Toast.makeText(activity, R.string.input_exists_new_folder, Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed name is used for both the duplicate check and the path, so "  Bills "
        // becomes basePath + "/Bills".
        String newPath = StringUtils.newBuilder(basePath, "/").append(folderName.trim()).toString();
        new File(newPath).mkdirs();
        BelveNorManager.INSTANCE.addFolder(activity, newPath, UserResultData.getToken());
        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        activity.loadDocList();
        activity.logEvent("click_home_create_folder");
    }
}
