/*
 * Confirming the dialog deletes the chosen signature file and then rebuilds the sign screen's
 * thumbnails; cancelling does nothing.
 */
package app.async;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

public final class SignConfirmListener implements DialogCheck.ButtonListener {
    public final SignActivity activity;
    public final String filePath;

    public SignConfirmListener(SignActivity signActivity, String signFilePath) {
        this.activity = signActivity;
        this.filePath = signFilePath;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        ImageFileUtils.deleteFile(this.filePath);
        // The reload comes after the delete, so it runs against the folder without that file.
        this.activity.reloadSignThumbnails();
    }
}
