/*
 * On a message, opens the share dialog for the activity's pendingPaths together with the path
 * given at construction, then exits edit mode.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

// Shows the share dialog for the pending items and leaves edit mode.
public final class DocListRefreshHandler2 extends Handler {
    public final String path;
    public final DocListV4Activity activity;
    @Override
    public final void handleMessage(@NonNull Message message) {
        DocListV4Activity al = this.activity;
        String path = this.path;
        // The true flag and the stored path are passed through unchanged. Edit mode ends right
        // after the dialog is shown, without waiting for it to close.
        al.showShareDialog(al.pendingPaths, true, path);
        al.setEditMode(false);
    }
    public DocListRefreshHandler2(DocListV4Activity activity, String path){
        this.activity = activity;
        this.path = path;
    }
}
