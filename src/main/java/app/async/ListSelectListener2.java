/*
 * Passes the index chosen in a popup list straight to HomeV2Activity.sortBy, so the popup's item
 * order decides which sort index is used.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

import app.dialogs.PopupListDialog;

public final class ListSelectListener2 implements PopupListDialog.ItemSelectListener {
    public final HomeV2Activity activity;

    public ListSelectListener2(HomeV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int which) {
        this.activity.sortBy(which);
    }
}
