/*
 * Finishes a PDF save on the handler's thread. It clears the saving flag and hides loading, then
 * acts on the saved file at path according to mode.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;

import java.util.ArrayList;

public final class PdfPreviewMessageHandler extends Handler {
    public final PDFPreviewRecycleActivity activity;
    public final int mode;
    public final String path;

    public PdfPreviewMessageHandler(PDFPreviewRecycleActivity activity, int mode, String path) {
        this.activity = activity;
        this.mode = mode;
        this.path = path;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.saving = false;
        activity.hiddenLoading();
        String targetPath = path;
        // Mode 0 shares the file as a one-item list, mode 1 shows the saved-file popup, and any
        // other value, for example 2, prints it.
        if (mode == 0) {
            ArrayList<String> temppaths = new ArrayList <>();
            temppaths.add(targetPath);
            activity.shareFiles(temppaths);
        } else if (mode == 1) {
            activity.showSavedFilePopup(targetPath);
        } else {
            activity.printPdf(targetPath);
        }
    }
}
