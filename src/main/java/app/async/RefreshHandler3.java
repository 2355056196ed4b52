/*
 * Runs after the password check for the export option. It exports the images at the activity's
 * selected targetPaths, then leaves edit mode.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

public final class RefreshHandler3 extends Handler {
    public final HomeV2Activity activity;

    public RefreshHandler3(HomeV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        HomeV2Activity v = this.activity;
        v.exportImages(v.targetPaths);
        v.switchEditMode(false);
    }
}
