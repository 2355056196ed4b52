/*
 * On any message, exports the activity's pendingPaths and then leaves edit mode. The message
 * content is not read.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

public final class ListRefreshHandler extends Handler {

    public final DocListV4Activity activity;

    public ListRefreshHandler(DocListV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        DocListV4Activity self = activity;
        self.exportImages(self.pendingPaths);
        self.setEditMode(false);
    }
}
