/*
 * Opens the share dialog for the selected documents together with this handler's path, then leaves
 * edit mode.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;

public final class DocShowHandler extends Handler {
    public final DocListMoreActivity activity;
    public final String path;

    public DocShowHandler(DocListMoreActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // The selection and the stored path are both passed, with the flag set to true.
        activity.showShareDialog(activity.selectedPaths, true, path);
        activity.setEditModeUi(false);
    }
}
