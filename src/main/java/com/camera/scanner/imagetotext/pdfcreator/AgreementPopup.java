/*
 * Popup window whose content view is inflated from the agreement layout resource through the base
 * popup library's createPopupById.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public class AgreementPopup extends BasePopupWindow {
    public AgreementPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_popup_agreement);
    }
}
