/*
 * Handler that calls resetHeader on its list view for every message it receives, whatever the
 * message holds.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public final class ReloadHandler extends Handler {
    public final SyncReloadListView listView;

    /**
     * The no-argument Handler constructor binds to the calling thread's looper, so create this on
     * the thread where resetHeader must run.
     */
    public ReloadHandler(SyncReloadListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        listView.resetHeader();
    }
}
