/*
 * Listener for the VIP dialog on the PDF preview screen: cancelling it calls the activity's
 * savePdf, while confirming does nothing here.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;

import com.obmeren.publicklib.model.VipDialog;

public final class VipDialogListener implements VipDialog.DialogCheckDoneListner {

    public final PDFPreviewRecycleActivity activity;

    public VipDialogListener(PDFPreviewRecycleActivity activity) {
        this.activity = activity;
    }

    @Override 
    public final void onCancle() {
        activity.savePdf(); //保存PDF
    }

    @Override 
    public final void onDone() {
    }
}
