/*
 * Backs the confirm dialog for removing a saved signature: on confirm, the path given at
 * construction is deleted, then the editor rebuilds its signature strip.
 */
package app.ui.switches;

import app.storage.StorageUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfPreviewActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

/**
 * On confirm, deletes the signature file and rebuilds the signature strip; cancel does nothing.
 */
public final class RemoveSignListener implements DialogCheck.ButtonListener {
    public final PdfPreviewActivity activity;
    public final String signPath;

    public RemoveSignListener(PdfPreviewActivity activity, String signPath) {
        this.activity = activity;
        this.signPath = signPath;
    }

    @Override
    public void onCancle() {
    }

    @Override
    public void onDone() {
        StorageUtils.deleteFile(signPath);
        // Runs after the delete so the strip no longer lists the removed signature.
        activity.refreshSignList();
    }
}
