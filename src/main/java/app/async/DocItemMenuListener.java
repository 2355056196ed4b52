package app.async;

import app.dialogs.OptionsDialog;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

/**
 * Maps positions of the per-document options menu to actions. Positions 0–8 must match the menu's
 * item order; any other index does nothing.
 */
public final class DocItemMenuListener implements OptionsDialog.OnOptionSelectListener {

    public final DocListV2Activity activity;
    public final String path;

    public DocItemMenuListener(DocListV2Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onSelect(int index) {
        // Assigned for every index, before any action starts.
        activity.currentPath = path;
        if (index == 0) {
            // Only the last path segment is handed on as the name.
            String name = ImageFileUtils.getLastSegment(path);
            activity.verifyPasswords(new ListUpdateHandler(activity, name));
        }
        if (index == 1) {
            // Position 1 is the only action started without verifyPasswords.
            activity.startScanFlow();
        }
        if (index == 2) {
            activity.verifyPasswords(new PasswordSetHandler(activity));
        }
        if (index == 3) {
            activity.verifyPasswords(new TagAddHandler3(activity));
        }
        if (index == 4) {
            activity.verifyPasswords(new RefreshHandler2(activity));
        }
        if (index == 5) {
            activity.verifyPasswords(new RenameItemHandler(activity, path));
        }
        if (index == 6) {
            activity.verifyPasswords(new MoveActivityHandler(activity));
        }
        if (index == 7) {
            activity.verifyPasswords(new CopyItemV2Handler(activity));
        }
        if (index == 8) {
            activity.verifyPasswords(new RemoveDocHandler(activity));
        }
    }
}
