/*
 * Popup window built on BasePopupWindow whose content is inflated from the dialog_select_type
 * layout; it adds no behavior of its own.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public class SelectTypePopup extends BasePopupWindow {
    public SelectTypePopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_select_type);
    }
}
