/*
 * Handles a choice from the popup menu for one document-list entry. It first records the entry's
 * path as the activity's currentPath, then maps the position to lock, export, rename, remove or
 * move. compactMenu selects which of two menu layouts the position refers to, so each position
 * number has to match the item order of the menu that was actually shown.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

import app.dialogs.PopupListDialog;

public final class DocListMenuListener2 implements PopupListDialog.ItemSelectListener {
    public final DocListV5Activity activity;
    public final String path;
    public final boolean compactMenu;

    public DocListMenuListener2(DocListV5Activity docListV5Activity, String path, boolean compactMenu) {
        this.activity = docListV5Activity;
        this.path = path;
        this.compactMenu = compactMenu;
    }

    @Override
    public final void onSelect(int position) {
        // This is set before any branch runs, because the rename branch reads currentPath back to
        // build its RenameDialogHandler.
        this.activity.currentPath = this.path;
        if (this.compactMenu) {
            if (position == 0) {
                this.activity.lockSelectedWithPassword();
            }
            if (position == 1) {
                // The compact menu passes 1 to exportSelectedFiles. The full menu passes 3 at
                // position 4 and 2 at position 5.
                DocListV5Activity.exportSelectedFiles(this.activity, 1);
            }
        } else {
            if (position == 0) {
                // Rename, remove and move are not run directly. Each is wrapped in a Handler and
                // passed to runWithSelected.
                this.activity.runWithSelected(new RenameDialogHandler(this.activity, this.activity.currentPath));
            }
            if (position == 1) {
                this.activity.runWithSelected(new RemoveDocHandler2(this.activity));
            }
            if (position == 2) {
                this.activity.runWithSelected(new MoveDocHandler(this.activity));
            }
            if (position == 3) {
                this.activity.lockSelectedWithPassword();
            }
            if (position == 4) {
                DocListV5Activity.exportSelectedFiles(this.activity, 3);
            }
            if (position == 5) {
                DocListV5Activity.exportSelectedFiles(this.activity, 2);
            }
        }
    }
}
