/*
 * Serves two popup menus that share one listener. The flag chosen at construction decides how
 * positions map to actions, and the path is recorded as currentPath before acting.
 */
package app.async;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

public final class MenuSelectListener implements PopupListDialog.ItemSelectListener {

    public final DocListV4Activity activity;
    public final String path;
    public final boolean isSelectionMode;

    public MenuSelectListener(DocListV4Activity activity, String path, boolean isSelectionMode) {
        this.activity = activity;
        this.path = path;
        this.isSelectionMode = isSelectionMode;
    }

    @Override
    public void onSelect(int position) {
        DocListV4Activity self = activity;
        self.currentPath = path;
        // In selection mode only positions 0 and 1 act. Position 0 goes through the VIP gate and
        // position 1 exports with code 1.
        if (isSelectionMode) {
            if (position == 0) {
                self.requireVipThenPassword();
            } else if (position == 1) {
                DocListV4Activity.exportAll(self, 1);
            }
        } else {
            // In the per-item menu, positions 0 to 2 need a password check first. Position 3 uses
            // the VIP gate, and positions 4 and 5 export with codes 3 and 2, not in position
            // order.
            if (position == 0) {
                self.checkPasswordsThen(new RenameDialogHandler2(self, self.currentPath));
            }
            if (position == 1) {
                self.checkPasswordsThen(new RemoveItemHandler(self));
            }
            if (position == 2) {
                self.checkPasswordsThen(new MoveItemHandler(self));
            }
            if (position == 3) {
                self.requireVipThenPassword();
            }
            if (position == 4) {
                DocListV4Activity.exportAll(self, 3);
            }
            if (position == 5) {
                DocListV4Activity.exportAll(self, 2);
            }
        }
    }
}
