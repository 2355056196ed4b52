/*
 * Closes the merge popup with the same animated dismiss(true) that its other two buttons use
 * before opening the naming dialog.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.appout.MergePopup;

/**
 * Closes the merge popup, animated.
 */
class MergePopupCloseListener implements View.OnClickListener {
    public final MergePopup popup;

    public MergePopupCloseListener(final MergePopup mergePopup) {
        this.popup = mergePopup;
    }

    @Override
    public void onClick(final View view) {
        this.popup.dismiss(true);
    }
}
