/*
 * Maps a popup list choice to an action on one document list entry, wrapping each action in a
 * handler that is passed to checkPasswordsBeforeAction. The entry's path is written to
 * activity.currentPath first. Folders offer only a password action, and other entries offer four
 * actions.
 */
package app.async;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

public final class ConditionalMenuListener implements PopupListDialog.ItemSelectListener {

    public final DocListV2Activity activity;
    public final String path;
    public final boolean inFolder;

    public ConditionalMenuListener(DocListV2Activity activity, String path, boolean isFolder) {
        this.activity = activity;
        this.path = path;
        this.inFolder = isFolder;
    }

    @Override
    public void onSelect(int index) {
        activity.currentPath = path;
        // For folders, index 0 sets a password. For other entries, 0 renames, 1 removes, 2 moves
        // and 3 sets a password; any other index does nothing.
        if (inFolder) {
            if (index == 0) {
                activity.checkPasswordsBeforeAction(new PasswordSetHandler(activity));
            }
        } else {
            if (index == 0) {
                activity.checkPasswordsBeforeAction(new RenameItemHandler(activity, path));
            }
            if (index == 1) {
                activity.checkPasswordsBeforeAction(new RemoveDocHandler(activity));
            }
            if (index == 2) {
                activity.checkPasswordsBeforeAction(new MoveActivityHandler(activity));
            }
            if (index == 3) {
                activity.checkPasswordsBeforeAction(new PasswordSetHandler(activity));
            }
        }
    }
}
