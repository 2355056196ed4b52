package app.async;

import android.widget.Toast;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Renames a file or folder inside its current parent folder.
 */
public final class DocRenameListener implements DialogInputMore.OnConfirmListener {
    public final File file;
    public final DialogInputMore dialog;
    public final DocListV2Activity activity;
    public final String path;

    public DocRenameListener(DocListV2Activity docListV2Activity, String str, File file, DialogInputMore dialogInputMore) {
        this.activity = docListV2Activity;
        this.path = str;
        this.file = file;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList arrayList) {
        String str = (String) arrayList.get(0);
        String str2 = this.path;
        String parentDir = ImageFileUtils.getParentDir(str2);
        String concat = StringUtils.concat(parentDir, str);
        File file = this.file;
        DocListV2Activity docListV2Activity = this.activity;
        // An empty name shows the hint for a folder or for a file name, and leaves the dialog
        // open.
        if (str.equals("")) {
            Toast.makeText(docListV2Activity, file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, 0).show();
        } else if (!ImageFileUtils.containsName(parentDir, str) || concat.equals(str2)) {
            if (!concat.equals(str2)) {
                ImageFileUtils.moveFile(str2, concat);
            }
            Toast.makeText(docListV2Activity, R.string.alert_succ, 0).show();
            this.dialog.dismiss();
            DocListV2Activity instance = DocListV2Activity.instance;
            // The list is reloaded only after the dialog has been dismissed.
            docListV2Activity.loadDocList();
        } else {
            Toast.makeText(docListV2Activity, file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, 0).show();
        }
    }
}
