/*
 * Whenever any message arrives, opens the share dialog for the activity's selected paths together
 * with the held document path, then leaves edit mode.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

public final class ListRefreshHandler2 extends Handler {
    public final HomeV2Activity activity;
    public final String path;

    public ListRefreshHandler2(HomeV2Activity homeV2Activity, String docPath) {
        this.activity = homeV2Activity;
        this.path = docPath;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        HomeV2Activity homeV2Activity = this.activity;
        String docPath = this.path;
        // selectedPaths is read when the message is handled, so the list at that moment is the one
        // shared.
        homeV2Activity.showShareDialog(homeV2Activity.selectedPaths, true, docPath);
        homeV2Activity.switchEditMode(false);
    }
}
