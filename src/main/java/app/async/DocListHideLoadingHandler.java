/*
 * Runs after background removal finishes, since DocListRemoveThread sends it a message; any
 * message hides the loading indicator and leaves edit mode.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

public final class DocListHideLoadingHandler extends Handler {
    public final DocListActivity activity;

    public DocListHideLoadingHandler(DocListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        activity.setEditMode(false);
    }
}
