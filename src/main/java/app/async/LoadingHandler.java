/*
 * On a message, shows the loading view on the handler's thread and starts an ImageExportThread
 * that reports back to a new SuccessToastHandler.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

// Shows the loading view and starts exporting the pending items' images.
public final class LoadingHandler extends Handler {
    public final DocListV4Activity al;
    public LoadingHandler(final DocListV4Activity activity) {
        this.al = activity;
    }

    @Override
    public final void handleMessage(@NonNull final Message msg) {
        this.al.showLoading();
        SuccessToastHandler handle = new SuccessToastHandler(this.al);
        // The export runs off this thread, and the thread sends its per-document messages to the
        // handler created just above.
        new ImageExportThread(this.al, handle).start();
    }
}
