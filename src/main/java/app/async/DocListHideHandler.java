/*
 * Main-thread handler that, on any message and whatever its content, hides the list screen's
 * loading indicator and then turns edit mode off. DocListRemoveThread2 takes it as the handler it
 * signals when removal is done.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

public final class DocListHideHandler extends Handler {
    public final DocListV5Activity activity;

    public DocListHideHandler(DocListV5Activity docListV5Activity) {
        this.activity = docListV5Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        DocListV5Activity docListV5Activity = activity;
        docListV5Activity.hiddenLoading();
        docListV5Activity.setEditMode(false);
    }
}
