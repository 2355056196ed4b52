package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

/**
 * Passes the current selection, the flag true and the name fixed at construction to
 * showShareDialog, then leaves edit mode. The message content is ignored.
 */
public final class DocListRefreshHandler4 extends Handler {
    public final DocListV5Activity activity;
    public final String name;

    public DocListRefreshHandler4(DocListV5Activity docListV5Activity, String displayName) {
        this.activity = docListV5Activity;
        this.name = displayName;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        DocListV5Activity docListV5Activity = activity;
        docListV5Activity.showShareDialog(docListV5Activity.targetPaths, true, this.name);
        docListV5Activity.setEditMode(false);
    }
}
