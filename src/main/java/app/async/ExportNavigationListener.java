/*
 * Button listener for a confirm dialog on the PDF selection screen. Confirming opens the export
 * list screen, and cancelling does nothing, so the user stays where they are.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

public final class ExportNavigationListener implements DialogCheck.ButtonListener {
    public final PdfSelectInterfaceActivity activity;

    public ExportNavigationListener(PdfSelectInterfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        activity.startActivity(new Intent(activity, ExportListActivity.class));
    }
}
