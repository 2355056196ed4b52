/*
 * Creates a folder, named by the DialogInputMore input, inside the folder DocListMoveActivity is
 * showing. It registers the folder with BelveNorManager using the user token, refreshes the list
 * and closes the dialog.
 */
package app.async;

import android.text.TextUtils;
import android.widget.Toast;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import cloud.belvenor.BelveNorManager;
import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;

public final class MoveCreateFolderListener implements DialogInputMore.InputCallback {

    public final DocListMoveActivity activity;
    public final DialogInputMore dialog;

    public MoveCreateFolderListener(DocListMoveActivity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList data) {
        String input = (String) data.get(0);
        // Blank or whitespace-only input, or a name already present in currentPath, shows a hint
        // and leaves the dialog open for correction.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
            Toast.makeText(activity, R.string.input_hint_new_folder, Toast.LENGTH_SHORT).show();
            return;
        }
        if (ImageFileUtils.containsName(activity.currentPath, input.trim())) {
            Toast.makeText(activity, R.string.input_exists_new_folder, Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed input is appended, so " Tax " inside "/docs" gives "/docs/Tax".
        String newPath = activity.currentPath + "/" + input.trim();
        new File(newPath).mkdirs();
        BelveNorManager.INSTANCE.addFolder(activity, newPath, UserResultData.getToken());
        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        activity.refreshList();
        dialog.dismiss();
        activity.logEvent("click_home_create_folder");
    }
}
