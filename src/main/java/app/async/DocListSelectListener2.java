/*
 * Forwards the chosen popup position straight to sortList, so the activity alone decides which
 * order each position means.
 */
package app.async;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

public final class DocListSelectListener2 implements PopupListDialog.ItemSelectListener {

    public final DocListV4Activity activity;

    public DocListSelectListener2(DocListV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        activity.sortList(position);
    }
}
