package app.ui.switches;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfPreviewActivity;

import com.obmeren.publicklib.model.VipDialog;

/**
 * Going on without VIP from the save dialog saves the PDF; the VIP button is handled by the
 * dialog itself.
 */
public final class SavePdfListener implements VipDialog.DialogCheckDoneListner {
    public final PdfPreviewActivity activity;

    public SavePdfListener(PdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onCancle() {
        activity.saveAndShareFile();
    }
}
