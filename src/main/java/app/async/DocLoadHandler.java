/*
 * On a message, shows the loading view and starts a DocExportThread that reports each finished
 * document to a new DocListMoreHandler.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;

public final class DocLoadHandler extends Handler {
    public final DocListMoreActivity activity;

    public DocLoadHandler(DocListMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.showLoading();
        final DocListMoreHandler h = new DocListMoreHandler(activity);
        new DocExportThread(activity, h).start();
    }
}
