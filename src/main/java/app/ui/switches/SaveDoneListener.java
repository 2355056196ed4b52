package app.ui.switches;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfPreviewActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

/**
 * "View" after a save opens the export list over the editor; cancel leaves it as it is.
 */
public final class SaveDoneListener implements DialogCheck.ButtonListener {
    public final PdfPreviewActivity activity;

    public SaveDoneListener(PdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancle() {
    }

    @Override
    public void onDone() {
        activity.startActivity(new Intent(activity, ExportListActivity.class));
    }
}
