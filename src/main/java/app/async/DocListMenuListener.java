/*
 * Maps the index picked in a popup list to an action on the chosen path, which is first stored as
 * the activity's currentPath. In select mode index 0 sets a folder password and 1 exports with
 * argument 1. Otherwise indexes 0 to 2 run rename, remove and move only after the password check,
 * 3 sets a password, and 4 and 5 export with arguments 3 and 2; any other index does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

import app.dialogs.PopupListDialog;

public final class DocListMenuListener implements PopupListDialog.ItemSelectListener {
    public final DocListActivity activity;
    public final String path;
    public final boolean isSelectMode;

    public DocListMenuListener(DocListActivity activity, String path, boolean isSelectMode) {
        this.activity = activity;
        this.path = path;
        this.isSelectMode = isSelectMode;
    }

    @Override
    public final void onSelect(int index) {
        activity.currentPath = path;
        if (isSelectMode) {
            if (index == 0) {
                activity.setFolderPassword();
            } else if (index == 1) {
                DocListActivity.exportFiles(activity, 1);
            }
            return;
        }
        if (index == 0) {
            activity.checkPasswordsThen(new DocListRenameHandler(activity, path));
        }
        if (index == 1) {
            activity.checkPasswordsThen(new RemoveConfirmHandler(activity));
        }
        if (index == 2) {
            activity.checkPasswordsThen(new MoveItemsHandler(activity));
        }
        if (index == 3) {
            activity.setFolderPassword();
        }
        if (index == 4) {
            DocListActivity.exportFiles(activity, 3);
        }
        if (index == 5) {
            DocListActivity.exportFiles(activity, 2);
        }
    }
}
