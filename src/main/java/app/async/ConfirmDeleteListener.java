/*
 * Deletes the file at the stored path when the user confirms a check dialog; cancelling leaves the
 * file in place.
 */
package app.async;

import app.util.ImageFileUtils;

import com.obmeren.publicklib.dialog.DialogCheck;

public final class ConfirmDeleteListener implements DialogCheck.ButtonListener {
    public final String filePath;

    public ConfirmDeleteListener(String path) {
        this.filePath = path;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        ImageFileUtils.deleteFile(this.filePath);
    }
}
