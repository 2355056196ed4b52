/*
 * Passes the index chosen in a PopupListDialog straight to DocListV2Activity.sortDocs, so the list
 * order decides which sort is applied.
 */
package app.async;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

public final class DocListSelectListener implements PopupListDialog.ItemSelectListener {

    public final DocListV2Activity activity;

    public DocListSelectListener(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        activity.sortDocs(index);
    }
}
