/*
 * Check-dialog listener for the PDF reader. Confirming opens the export list screen, and
 * cancelling does nothing.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFReaderActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

public final class ExportDialogListener implements DialogCheck.ButtonListener {
    public final PDFReaderActivity activity;

    public ExportDialogListener(PDFReaderActivity pDFReaderActivity) {
        this.activity = pDFReaderActivity;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        PDFReaderActivity pDFReaderActivity = this.activity;
        // The reader activity is both the Context for the explicit intent and the caller that
        // starts it.
        pDFReaderActivity.startActivity(new Intent(pDFReaderActivity, ExportListActivity.class));
    }
}
