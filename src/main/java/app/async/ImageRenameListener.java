/*
 * Handles the confirmed rename of the open document in the image screen. The new name is refused
 * with a toast if it is empty, or if it already exists in the same folder under a different path.
 * Otherwise the file is moved when the path changed. The title, the activity's docPath and the
 * "open_list_path" param are then set to the new name and path.
 */
package app.async;

import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;
import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

public final class ImageRenameListener implements DialogInputMore.InputCallback {
    public final ImagePintuActivity activity;
    public final String path;
    public final File file;
    public final DialogInputMore dialog;

    public ImageRenameListener(ImagePintuActivity imagePintuActivity, String docPath, File file, DialogInputMore dialogInputMore) {
        this.activity = imagePintuActivity;
        this.path = docPath;
        this.file = file;
        this.dialog = dialogInputMore;
    }

    @Override
    public final void onConfirm(ArrayList inputs) {
        String newName = (String) inputs.get(0);
        String oldPath = this.path;
        String parentDir = ImageFileUtils.getParentDir(oldPath);

        // The new path is built before any check, because the collision test and the move both
        // compare it with the old path.
        String newPath = StringUtils.buildPath(parentDir, newName);

        // On an empty name the dialog stays open, and the hint toast depends on whether the target
        // is a folder.
        if (newName.equals("")) {

            int toastMsg = file.isDirectory()
                    ? R.string.input_hint_new_folder
                    : R.string.input_hint_file_name;
            Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Renaming "a" to "b" when "b" exists is refused. Confirming "a" unchanged passes, because
        // newPath then equals oldPath.
        if (ImageFileUtils.containsName(parentDir, newName) && !newPath.equals(oldPath)) {
            int toastMsg = file.isDirectory()
                    ? R.string.input_exists_new_folder
                    : R.string.image_new_file_exists;
            Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
            return;

        }

        // With an unchanged name nothing is moved, but the success toast and updates below still
        // run.
        if (!newPath.equals(oldPath)) {
            ImageFileUtils.moveFile(oldPath, newPath);
        }


        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        ((TextView) activity.findViewById(com.yalantis.ucrop.R.id.text_title)).setText(newName);
        // docPath and the params are updated so later actions use the moved file.
        activity.docPath = newPath;
        MainActivity.getParams(activity).put("open_list_path", newPath);
    }
}
