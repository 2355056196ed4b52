/*
 * Handles confirmation of the rename dialog opened from the one-image screen. The first input
 * field is checked: it must be non-empty and must not name another entry in the same parent
 * folder. The file at originalName is then moved to the new path, and the dialog is dismissed.
 * Finally the title, the activity's currentPath and "open_list_path" in MainActivity's params are
 * updated. The file field is used only to choose folder or file wording in the error toasts.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOnlyOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片页面重命名文件，确认后的回调
 */
public final class RenameInputListener3 implements DialogInputMore.OnConfirmListener {
    public final ImageOnlyOneActivity activity;

    public final String originalName;

    public final File file;

    public final DialogInputMore dialog;

    public RenameInputListener3(ImageOnlyOneActivity activity, String originalPath, File file, DialogInputMore dialog) {
        this.activity = activity;
        this.originalName = originalPath;
        this.file = file;
        this.dialog = dialog;

    }

    @Override
    public final void onConfirm(ArrayList texts) {
        String s = (String) texts.get(0);
        String oPath = this.originalName;
        String parentPath = ImageFileUtils.getParentDir(oPath);
        String newPath = StringUtils.joinPath(parentPath, s);

        // On an empty name the dialog stays open and shows a hint.
        if (s.equals("")) {
            Toast.makeText(
                    this.activity,
                    this.file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Keeping the same name passes this check. For example, renaming "a" to "a" skips the move
        // but still reports success and refreshes the title.
        if (ImageFileUtils.containsName(parentPath, s) && !newPath.equals(oPath)) {
            Toast.makeText(
                    this.activity,
                    this.file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (!newPath.equals(oPath)) {
            ImageFileUtils.moveFile(oPath, newPath);
        }

        Toast.makeText(this.activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
        this.activity.tv_title.setText(s);
        this.activity.currentPath = newPath;
        MainActivity.getParams(this.activity).put("open_list_path", newPath);
    }
}
