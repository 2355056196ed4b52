/*
 * Dispatches one of nine option indexes from an OptionsDialog to an action on a single document,
 * after recording the document's path in activity.currentPath. Every index except 1 builds a
 * handler and hands it to checkPasswordsBeforeAction. Index 1 starts the scan flow directly, and
 * indexes outside 0 to 8 do nothing.
 */
package app.async;

import app.dialogs.OptionsDialog;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

public final class DocItemMenuListener implements OptionsDialog.OnOptionSelectListener {

    public final DocListV2Activity activity;
    public final String path;

    public DocItemMenuListener(DocListV2Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onSelect(int index) {
        activity.currentPath = path;
        if (index == 0) {
            // Only the last path segment is passed on; for example, a path ending in "/Notes"
            // gives "Notes" to ListUpdateHandler, which uses it in the share dialog.
            String name = ImageFileUtils.getLastSegment(path);
            activity.checkPasswordsBeforeAction(new ListUpdateHandler(activity, name));
        }
        if (index == 1) {
            activity.startScanFlow();
        }
        if (index == 2) {
            activity.checkPasswordsBeforeAction(new PasswordSetHandler(activity));
        }
        if (index == 3) {
            activity.checkPasswordsBeforeAction(new TagAddHandler3(activity));
        }
        if (index == 4) {
            activity.checkPasswordsBeforeAction(new RefreshHandler2(activity));
        }
        if (index == 5) {
            activity.checkPasswordsBeforeAction(new RenameItemHandler(activity, path));
        }
        if (index == 6) {
            activity.checkPasswordsBeforeAction(new MoveActivityHandler(activity));
        }
        if (index == 7) {
            activity.checkPasswordsBeforeAction(new CopyItemV2Handler(activity));
        }
        if (index == 8) {
            activity.checkPasswordsBeforeAction(new RemoveDocHandler(activity));
        }
    }
}
