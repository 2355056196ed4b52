/*
 * Click listener that closes the given CameraAllFuncPopup by calling dismiss(true) when the view
 * it is attached to is tapped.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.appout.CameraAllFuncPopup;

class PopupCloseListener implements View.OnClickListener {

    public final CameraAllFuncPopup popup;

    public PopupCloseListener(final CameraAllFuncPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(final View view) {
        popup.dismiss(true);
    }
}
