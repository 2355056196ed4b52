/*
 * Handler whose every message, whatever its contents, opens the share dialog for pendingPaths with
 * the stored name and then leaves edit mode.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

public final class ListUpdateHandler extends Handler {

    public final DocListV2Activity activity;
    public final String path;

    public ListUpdateHandler(DocListV2Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.showShareDialog(activity.pendingPaths, true, path);
        activity.setEditMode(false);
    }
}
