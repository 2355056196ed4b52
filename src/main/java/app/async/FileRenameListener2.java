package app.async;

import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles renaming of an item (file or folder) in the image list.
 * It performs rename validation (e.g., empty name, name already exists),
 * executes the file move operation, and updates the UI title and the stored
 * "open_list_path" parameter to reflect the new path.
 */
public final class FileRenameListener2 implements DialogInputMore.OnConfirmListener{

    /** The parent activity, used for showing Toasts and accessing UI elements. */
    public final ImageListTwoV5 activity;
    
    /** The full path of the file or folder before it was renamed. */
    public final String path;
    
    /** The {@link File} object of the item being renamed, used for checking type (file vs. folder). */
    public final File file;
    
    /** The dialog instance, used to dismiss it upon successful rename. */
    public final DialogInputMore dialog;

    /**
     * Constructs a new rename listener.
     * @param activity The parent {@link ImageListTwoV5} instance.
     * @param path The original full path of the item.
     * @param file The {@link File} object of the item.
     * @param dialog The dialog instance.
     */
    public FileRenameListener2(ImageListTwoV5 activity, String path, File file, DialogInputMore dialog) {
        // The activity, original path, File and dialog are fixed here so one listener serves
        // exactly one rename.
        this.activity = activity;
        this.path = path;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> args) {
        // Expects at least one entry; the first entry is the new name, taken as typed.
        String input = args.get(0);
        String dir = ImageFileUtils.getParentDir(path);
        // The target is built before validation so the conflict check can compare it with the
        // original path.
        String toPath = StringUtils.joinPath(dir, input);
        
        // Validation
        if (input.equals("")) {
            // Folders and files get different hint messages for an empty name.
            Toast.makeText(activity, file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Check for name conflict.
        if (ImageFileUtils.containsName(dir, input) && !toPath.equals(path)) {
            // An existing entry with this name only counts as a conflict when it is not the item
            // itself, so confirming the unchanged name falls through to success.
            Toast.makeText(activity, file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Execute the rename/move operation.
        if (!toPath.equals(path)) {
            // Skipped when the name is unchanged, so re-confirming the same name reports success
            // without touching the disk.
            ImageFileUtils.moveFile(path, toPath);
        }
        
        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        
        // Update the UI title and the stored state to reflect the new name.
        ((TextView) activity.findViewById(com.yalantis.ucrop.R.id.text_title)).setText(input);
        // The field and the stored "open_list_path" must both follow the new path, because
        // SignSaveThread reads that parameter to find the open list's JSON file.
        activity.openListPath = toPath;
        MainActivity.getParams(activity).put("open_list_path", toPath);
    }
}
