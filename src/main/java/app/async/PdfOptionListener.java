/*
 * Handles the PDF reader's option popup; only position 0 acts, exporting the PDF to a temp file
 * named after the document plus ".pdf".
 */
package app.async;

import app.dialogs.PopupListDialog;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFReaderActivity;

public final class PdfOptionListener implements PopupListDialog.ItemSelectListener {
    public final PDFReaderActivity activity;

    public PdfOptionListener(PDFReaderActivity pDFReaderActivity) {
        this.activity = pDFReaderActivity;
    }

    @Override
    public final void onSelect(int i) {
        if (i == 0) {
            PDFReaderActivity pDFReaderActivity = this.activity;
            String tempFilePath = ImageFileUtils.getTempFilePath(pDFReaderActivity.pdfName + ".pdf");
            // The loading flag is set before the thread starts, so a second tap during an export
            // is ignored.
            if (!pDFReaderActivity.loading) {
                pDFReaderActivity.loading = true;
                pDFReaderActivity.showLoading();
                // 2 is passed to the save handler along with the same temp path the export thread
                // writes to.
                PdfSaveHandler pdfSaveHandler = new PdfSaveHandler(pDFReaderActivity, 2, tempFilePath);
                new PdfReaderExportThread(pDFReaderActivity, tempFilePath, pdfSaveHandler).start();
            }
        }
    }
}
