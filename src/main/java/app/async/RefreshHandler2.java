/*
 * Handler that, on any message, exports the images of activity.pendingPaths and then leaves edit
 * mode; the message contents are ignored.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

public final class RefreshHandler2 extends Handler {

    public final DocListV2Activity activity;

    public RefreshHandler2(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.exportImages(activity.pendingPaths);
        activity.setEditMode(false);
    }
}
