/*
 * Handles a choice in the recycle list's popup menu. Position 6 switches to edit mode and
 * refreshes the selection bar, and every other position reloads the recycled files.
 */
package app.async;

import app.dialogs.PopupListDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

public final class RecycleMenuListener implements PopupListDialog.ItemSelectListener {
    public final RecycleListActivity activity;

    public RecycleMenuListener(RecycleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        RecycleListActivity activity = this.activity;
        if (position == 6) {
            activity.setEditMode(true);
            activity.updateSelectionBar();
            return;
        }
        activity.loadRecycleFiles();
    }
}
