/*
 * Handles a choice in the popup menu for one entry on the home screen, where the same index means
 * different actions depending on the entry. For a folder, only index 0 is handled, which sets a
 * password. In the v2 list mode, a real directory offers rename, delete and export-all. Any other
 * entry offers rename, delete, move and password. Every option except export-all waits on
 * checkPasswordsThen, and currentPath is set to the entry's path before any branch runs.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

import com.me.maccount.R;

import app.dialogs.PopupListDialog;

import java.io.File;
import java.util.ArrayList;

import app.util.ImageFileUtils;

public final class ItemMenuListener implements PopupListDialog.ItemSelectListener {
    public final HomeV2Activity activity;
    public final String path;
    public final boolean isFolder;
    public final File file;

    public ItemMenuListener(HomeV2Activity activity, String path, boolean isFolder, File file) {
        this.activity =  activity;
        this.path = path;
        this.isFolder = isFolder;
        this.file = file;
    }

    @Override
    public final void onSelect(int which) {
        HomeV2Activity activity = this.activity;
        String path;
        path = this.path;
        activity.currentPath = path;
        // isFolder is tested before the file, so a folder entry with any index other than 0 does
        // nothing.
        if (this.isFolder) {
            if (which == 0) {
                activity.checkPasswordsThen(new PasswordSetHandler2(activity));
            }
        } else if(activity.listMode.equals("v2") && this.file.isDirectory()) {

            if(which == 0) {
                activity.checkPasswordsThen(new RenameHandler2(activity, path));
            }

            if(which == 1) {
                // This delete goes through the password check and the confirm handler, like
                // every other option.
                activity.checkPasswordsThen(new DeleteConfirmHandler(activity));
            }

            if(which == 2) {
                // Export-all requires VIP; a non-VIP user gets the upgrade dialog instead, tagged
                // VIP_FROM_EXPORT_ALL_FILES.
                if (!activity.isVipUser()) {
                    activity.showVipDialog("VIP_FROM_EXPORT_ALL_FILES", activity.getString(R.string.upgrade_vip_normal_msg));
                } else {
                    ArrayList fileList = new ArrayList<>();
                    // This collects the image files under currentPath, which equals this entry's
                    // path as set above, and exports that list with no password check.
                    BaseActivity.collectImageFiles(activity.currentPath, fileList);
                    activity.exportFiles(fileList);
                }
            }

        } else {
            if (which == 0) {
                activity.checkPasswordsThen(new RenameHandler2(activity, path));
            }

            if (which == 1) {
                activity.checkPasswordsThen(new DeleteConfirmHandler(activity));
            }

            if (which == 2) {
                activity.checkPasswordsThen(new HomeMoveHandler(activity));
            }

            if (which == 3) {
                activity.checkPasswordsThen(new PasswordSetHandler2(activity));
            }
        }

    }
}
