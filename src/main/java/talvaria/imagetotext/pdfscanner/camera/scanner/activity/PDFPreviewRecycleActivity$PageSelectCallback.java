package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import talvaria.imagetotext.pdfscanner.camera.scanner.appout.PdfPagePopup;

/**
 * The listener PdfPagePopup expects: with selectOnly the chosen row is kept as the page-number
 * position, otherwise the row's page size is applied to the preview at once.
 */
public final class PDFPreviewRecycleActivity$PageSelectCallback implements PdfPagePopup.OnPageSelectListener {
    public final PDFPreviewRecycleActivity activity;
    public final boolean selectOnly;

    public PDFPreviewRecycleActivity$PageSelectCallback(PDFPreviewRecycleActivity activity, boolean selectOnly) {
        this.activity = activity;
        this.selectOnly = selectOnly;
    }
}
