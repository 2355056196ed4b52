/*
 * Maps a home popup menu position to an action: 0 opens PDF import, 1 opens image selection, 2
 * enters edit mode with everything selected.
 */
package app.async;

import app.dialogs.PopupListDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

public final class HomeMenuSelectListener implements PopupListDialog.ItemSelectListener {
    public final HomeV2Activity activity;

    public HomeMenuSelectListener(HomeV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int position) {
        HomeV2Activity a = activity;
        if (position == 0) {
            a.openPdfImport();
        }
        if (position == 1) {
            a.openImageSelect();
        }
        if (position == 2) {
            // selectAll is set before toggleSelectAll runs, and the count is updated last, after
            // edit mode is on.
            a.selectAll = true;
            a.toggleSelectAll();
            a.switchEditMode(true);
            a.updateSelectionCount();
        }
    }
}
