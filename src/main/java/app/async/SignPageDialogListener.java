/*
 * Handles the confirm dialog for removing a signature in SignPageActivity. On confirm, the file at
 * the given path is deleted before the list is refreshed, so the refreshed list no longer shows
 * it; cancel does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignPageActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

import app.util.ImageFileUtils;

/**
 * Deletes the signature file and refreshes the list on confirm
 */
public final class SignPageDialogListener implements DialogCheck.ButtonListener {

    public final SignPageActivity activity;
    public final String path;

    public SignPageDialogListener(SignPageActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        ImageFileUtils.deleteFile(this.path);
        this.activity.refreshSignList();
    }
}
