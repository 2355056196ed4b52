package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.appout.MergePopup;

/**
 * Each tap forwards to the merge popup with onOptionClick(true).
 */
class DocListMoreCardBagActivity$30 implements View.OnClickListener {
    public final MergePopup popup;

    public DocListMoreCardBagActivity$30(final MergePopup mergePopup) {
        this.popup = mergePopup;
    }

    @Override
    public void onClick(final View view) {
        this.popup.dismiss(true);
    }
}
