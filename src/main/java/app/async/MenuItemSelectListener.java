/*
 * Runs one of nine actions, indexed 0 to 8, from an item's options menu. Most actions go through
 * checkPasswordsThen with a handler that does the real work.
 */
package app.async;

import app.dialogs.OptionsDialog;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

public final class MenuItemSelectListener implements OptionsDialog.OnOptionSelectListener {

    public final DocListV4Activity activity;
    public final String path;

    public MenuItemSelectListener(DocListV4Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onSelect(int index) {
        DocListV4Activity self = activity;
        // currentPath is set first, whatever the index, so the handlers created below see this
        // item's path.
        self.currentPath = path;
        // The separate ifs behave like a switch because an index matches at most one branch.
        // Indexes outside 0 to 8 only update currentPath.
        if (index == 0) {
            String fileName = ImageFileUtils.getLastSegment(self.currentPath);
            // Index 0 passes just the last path segment, for example "report.pdf" from
            // "a/b/report.pdf".
            self.checkPasswordsThen(new DocListRefreshHandler2(self, fileName));
        }
        if (index == 1) {
            self.checkAndOpenSelected();
        }
        if (index == 2) {
            self.requireVipThenPassword();
        }
        if (index == 3) {
            self.checkPasswordsThen(new TagAddV4Handler(self));
        }
        if (index == 4) {
            self.checkPasswordsThen(new ListRefreshHandler(self));
        }
        if (index == 5) {
            self.checkPasswordsThen(new RenameDialogHandler2(self, self.currentPath));
        }
        if (index == 6) {
            self.checkPasswordsThen(new MoveItemHandler(self));
        }
        if (index == 7) {
            self.checkPasswordsThen(new CopyItemHandler(self));
        }
        if (index == 8) {
            self.checkPasswordsThen(new RemoveItemHandler(self));
        }
    }
}
