/*
 * Forwards the index picked in a PopupListDialog to DocListMoreCardBagActivity.selectTab, so list
 * position N selects tab N, with no range check here.
 */
package app.async;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

public final class CardBagSelectListener implements PopupListDialog.ItemSelectListener {

    public final DocListMoreCardBagActivity activity;

    public CardBagSelectListener(DocListMoreCardBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        activity.selectTab(index);
    }
}
