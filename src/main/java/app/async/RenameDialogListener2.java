/*
 * Applies a name typed into the input dialog to the open document at oldPath, where the new path
 * joins oldPath's parent folder with the input. Empty input shows a hint toast and leaves the
 * dialog open. So does a name that already exists in the parent, unless it gives back the current
 * path. On success it closes the dialog and updates the title, the activity's list path and the
 * shared "open_list_path" param, so later screens open the renamed document.
 */
package app.async;

import android.widget.TextView;
import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV2;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

public final class RenameDialogListener2 implements DialogInputMore.OnConfirmListener {
    public final ImageListTwoV2 view;
    public final String oldPath;
    public final File file;
    public final DialogInputMore dialogInput;

    public RenameDialogListener2(ImageListTwoV2 view, String oldPath, File file, DialogInputMore dialogInput) {
        this.view = view;
        this.oldPath = oldPath;
        this.file = file;
        this.dialogInput = dialogInput;
    }

    @Override
    public final void onConfirm(ArrayList results) {
        String parentPath;
        String input = (String) results.get(0);
        parentPath = ImageFileUtils.getParentDir(oldPath);
        String newPath = StringUtils.joinPath(parentPath, input);
        if (input.equals("")) {
            Toast.makeText(view, file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (ImageFileUtils.containsName(parentPath, input) && !newPath.equals(oldPath)) {
            Toast.makeText(view, file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        // Confirming the unchanged name skips the move but still runs every success step.
        if (!newPath.equals(oldPath)) {
            ImageFileUtils.moveFile(oldPath, newPath);
        }
        Toast.makeText(view, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        dialogInput.dismiss();
        TextView textView = view.findViewById(com.yalantis.ucrop.R.id.text_title);
        textView.setText(input);
        view.listPath = newPath;
        MainActivity.getParams(view).put("open_list_path", newPath);
    }
}
