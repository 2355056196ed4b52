/*
 * Handles confirmation of the rename dialog on the paper screen. It checks the entered name and
 * moves the document to that name in the same parent directory. It then updates the title, the
 * activity's docPath and the shared "open_list_path" parameter. Empty or already-taken names only
 * show a toast, chosen by whether the target is a folder or a file, and leave the dialog open.
 */
package app.async;

import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

import app.util.ImageFileUtils;

public final class FileRenameListener implements DialogInputMore.OnConfirmListener {
    public final ImagePaperActivity activity;
    public final String originalPath;
    public final File file;
    public final DialogInputMore dialog;

    public FileRenameListener(ImagePaperActivity activity, String originalPath, File file,
            DialogInputMore dialogInputMore) {
        this.activity = activity;
        this.originalPath = originalPath;
        this.file = file;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList inputs) {
        String fileNameInput = (String) inputs.get(0);
        String originalPath = this.originalPath;
        String parentDir = ImageFileUtils.getParentDir(originalPath);
        String path = StringUtils.joinPath(parentDir, fileNameInput);
        ImagePaperActivity activity = this.activity;
        File file = this.file;
        if (fileNameInput.equals("")) {
            int hintRes = file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name;
            Toast.makeText(activity, hintRes, Toast.LENGTH_SHORT).show();
        } else {
            boolean nameTaken = ImageFileUtils.containsName(parentDir,fileNameInput);
            // A taken name is allowed when it resolves to the current path. For example, renaming
            // Doc1 to Doc1 finds the name present, but samePath is true, so no move happens and
            // the success steps still run.
            boolean samePath = path.equals(originalPath);
            if (nameTaken && !samePath) {
                int errorRes = file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists;
                Toast.makeText(activity, errorRes, Toast.LENGTH_SHORT).show();
            } else {
                DialogInputMore dialogInputMore = this.dialog;
                // The move is skipped when the path is unchanged, but docPath and open_list_path
                // are set either way.
                if (!path.equals(originalPath)) {
                    ImageFileUtils.moveFile(originalPath, path);
                }
                Toast.makeText(activity,
                        R.string.alert_succ, Toast.LENGTH_SHORT).show();
                dialogInputMore.dismiss();
                ((TextView) activity.findViewById(
                        com.yalantis.ucrop.R.id.text_title)).setText(fileNameInput);
                activity.docPath = path;
                MainActivity.getParams(activity). put("open_list_path", path);
            }
        }
    }
}
