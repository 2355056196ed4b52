/*
 * On any message, exports the images of the folders in the activity's pendingFolders and leaves
 * edit mode; pendingFolders must be set before the message is sent.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

public final class DocListRefreshHandler extends Handler {
    public final DocListActivity activity;

    public DocListRefreshHandler(DocListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.exportImages(activity.pendingFolders);
        activity.setEditMode(false);
    }
}
