/*
 * Handles the confirm button of a rename dialog in ImageViewActivity. The first input plus a fixed
 * suffix forms the new name inside the old file's parent directory. Empty input, and a name
 * already used by a different path, are refused with a toast and the dialog stays open. Otherwise
 * the file is moved, the dialog closed, and the activity's current image, path list and pager are
 * switched to the new path.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.StringUtils;
import app.util.ImageFileUtils;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RenameInputListener implements DialogInputMore.OnConfirmListener {
    public final ImageViewActivity activity;
    public final String suffix;
    public final String oldPath;
    public final File file;
    public final DialogInputMore dialog;

    public RenameInputListener(ImageViewActivity activity, String suffix, String oldPath, File file, DialogInputMore dialog) {
        this.activity = activity;
        this.suffix = suffix;
        this.oldPath = oldPath;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList list) {
        String path;
        String input = (String) list.get(0) + this.suffix;

        // Calculate parent directory and new path using joinWith
        String parent = ImageFileUtils.getParentDir(this.oldPath);
        path = StringUtils.joinWith(parent, "/", input);

        // The emptiness test looks at the raw input, not at the name joined with the suffix.
        if (((String) list.get(0)).equals("")) {
            Toast toast = Toast.makeText(this.activity, this.file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Check if new name exists (and is different from old path)
        if (ImageFileUtils.containsName(parent, input)) {
            // A match on the old path itself is allowed. Keeping the same name skips the move but
            // still shows success and refreshes the pager.
            if (!path.equals(this.oldPath)) {
                Toast toast = Toast.makeText(this.activity, this.file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
        }

        // Rename/move if new path is different
        if (!path.equals(this.oldPath)) {
            ImageFileUtils.moveFile(this.oldPath, path);
        }

        Toast toast = Toast.makeText(this.activity, R.string.alert_succ, Toast.LENGTH_SHORT);
        toast.show();
        this.dialog.dismiss();

        this.activity.currentImage = path;

        // Update path in adapter list
        List<String> paths = this.activity.pagerAdapter.paths;
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals(this.oldPath)) {
                paths.set(i, path);
            }
        }

        // Refresh ViewPager
        int currentIndex = this.activity.viewPager.getCurrentItem();
        ImageViewActivity.ImageListAdapter adapter = new ImageViewActivity.ImageListAdapter(paths);
        this.activity.pagerAdapter = adapter;
        this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
        this.activity.viewPager.setCurrentItem(currentIndex);
        this.activity.pageChangeListener.onPageSelected(currentIndex);
    }
}
