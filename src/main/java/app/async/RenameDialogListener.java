/*
 * Confirm handler for renaming the document on ImageWordOneActivity. It checks the name and moves
 * the file at jsonImgPath to the new name in the same directory. It then updates fileName, the
 * title text and the shared "open_list_path" parameter. Failed checks show a toast and leave the
 * dialog open.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

import app.util.ImageFileUtils;

public final class RenameDialogListener implements DialogInputMore.OnConfirmListener {

    public final ImageWordOneActivity activity;
    public final DialogInputMore dialog;

    public RenameDialogListener(ImageWordOneActivity imageWordOneActivity,
            DialogInputMore dialogInputMore) {
        this.activity = imageWordOneActivity;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList values) {
        ImageWordOneActivity imageWordOneActivity = this.activity;
        // Without a current path there is nothing to rename, so a failure toast is shown before
        // the input is even read.
        if (imageWordOneActivity.jsonImgPath == null) {
            Toast.makeText(imageWordOneActivity,
                    "修改失败", Toast.LENGTH_SHORT).show();
            return;
        }

        String fileNameInput = (String) values.get(0);
        if (fileNameInput.equals("")) {
            Toast.makeText(imageWordOneActivity,
                    R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog, fileBaseName and title change only after the existence check passes.
        String parentDir = ImageFileUtils.getParentDir(imageWordOneActivity.jsonImgPath);
        String path = StringUtils.joinPath(parentDir, fileNameInput);

        boolean fileExists =
                ImageFileUtils.containsName(parentDir,fileNameInput);
        // An existing name is accepted only when it points back to the current file, so confirming
        // the unchanged name succeeds without moving anything.
        if (fileExists && !path.equals(imageWordOneActivity.jsonImgPath)) {
            Toast.makeText(imageWordOneActivity,
                    R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        imageWordOneActivity.fileName = fileNameInput;
        imageWordOneActivity.textTitle.setText(fileNameInput);
        String oldPath = imageWordOneActivity.jsonImgPath;
        // jsonImgPath is updated only after a move, while open_list_path is set to the computed
        // path in every successful case.
        if (!path.equals(oldPath)) {
            ImageFileUtils.moveFile(oldPath, path);
            imageWordOneActivity.jsonImgPath = path;
        }
        Toast.makeText(imageWordOneActivity,
                R.string.alert_succ, Toast.LENGTH_SHORT).show();
        MainActivity.getParams(imageWordOneActivity).put("open_list_path", path);
    }
}
