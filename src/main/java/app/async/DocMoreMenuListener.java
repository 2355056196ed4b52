/*
 * Maps an option id from a menu of further actions on one document to an activity action, after
 * recording that document's path as currentPath. Ids 0 and 3 to 8 pass a Handler to
 * runWithSelected, while ids 1 and 2 call activity methods directly. Any id outside 0 to 8 does
 * nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

import app.dialogs.OptionsDialog;
import app.util.ImageFileUtils;

public final class DocMoreMenuListener implements OptionsDialog.OnOptionSelectListener {
    public final DocListV5Activity activity;
    public final String path;

    public DocMoreMenuListener(DocListV5Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onSelect(int id) {
        // Every branch reads the path back from currentPath, so it is stored before any id is
        // tested.
        this.activity.currentPath = this.path;
        if (id == 0) {
            // The id 0 handler receives getLastSegment of currentPath, not the full path.
            String name = ImageFileUtils.getLastSegment(this.activity.currentPath);
            this.activity.runWithSelected(new DocListRefreshHandler4(this.activity, name));
        }
        if (id == 1) {
            this.activity.handleSelectedAction();
        }
        if (id == 2) {
            this.activity.lockSelectedWithPassword();
        }
        if (id == 3) {
            this.activity.runWithSelected(new TagAddHandler4(this.activity));
        }
        if (id == 4) {
            this.activity.runWithSelected(new DocListRefreshHandler3(this.activity));
        }
        if (id == 5) {
            this.activity.runWithSelected(new RenameDialogHandler(this.activity, this.activity.currentPath));
        }
        if (id == 6) {
            this.activity.runWithSelected(new MoveDocHandler(this.activity));
        }
        if (id == 7) {
            this.activity.runWithSelected(new DocListMoveHandler(this.activity));
        }
        if (id == 8) {
            this.activity.runWithSelected(new RemoveDocHandler2(this.activity));
        }
    }
}
