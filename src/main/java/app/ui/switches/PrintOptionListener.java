package app.ui.switches;

import app.dialogs.PopupListDialog;
import app.storage.StorageUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfPreviewActivity;

/**
 * Option 0 writes the PDF to the temp folder and hands it on (action 2), for printing.
 */
public final class PrintOptionListener implements PopupListDialog.ItemSelectListener {
    public final PdfPreviewActivity activity;

    public PrintOptionListener(PdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        if (position == 0) {
            activity.saveAsPdf(StorageUtils.getTempPath(activity.pdfName + ".pdf"), 2);
        }
    }
}
