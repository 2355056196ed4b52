/*
 * Creates a new folder from the name typed into an input dialog. The folder is created on disk and
 * registered with the remote manager. The name is trimmed before the duplicate check and before
 * the path is built. An empty or all-blank name only shows the hint toast and leaves the dialog
 * open.
 */
package app.async;

import android.text.TextUtils;
import android.widget.Toast;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import cloud.belvenor.BelveNorManager;

import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;

public final class CreateFolderListener implements DialogInputMore.OnConfirmListener {

    public final DocListV4Activity activity;
    public final DialogInputMore dialog;

    public CreateFolderListener(DocListV4Activity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList results) {
        DocListV4Activity self = activity;
        String name = (String) results.get(0);
        String path = ImageFileUtils.getJsonDataPath("");

        // Both checks are needed because a name such as "   " is non-empty but trims to nothing.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            if (ImageFileUtils.containsName(path, name.trim())) {
                Toast.makeText(self, R.string.input_exists_new_folder, Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, a base path "docs" and an input of " Receipts " give "docs/Receipts".
            String newPath = StringUtils.appendPath(path, "/").append(name.trim()).toString();
            // mkdirs also creates any missing parent directories.
            new File(newPath).mkdirs();
            BelveNorManager.INSTANCE.addFolder(self, newPath, UserResultData.getToken());
            Toast.makeText(self, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            self.refreshList();
            // The event is logged only on the success path, after the list refresh.
            self.logEvent("click_home_create_folder");
            return;
        }
        Toast.makeText(self, R.string.input_hint_new_folder, Toast.LENGTH_SHORT).show();
    }
}
