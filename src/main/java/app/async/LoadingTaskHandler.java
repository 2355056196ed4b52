/*
 * Every message starts one new background load, whatever its what or data fields hold. Several
 * messages in a row therefore start several DocImageLoadThread instances that run side by side.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

/**
 * Shows the loading state, then starts DocImageLoadThread with a LoadingDoneHandler for the same
 * activity.
 */
public final class LoadingTaskHandler extends Handler {
    public final DocListV5Activity activity;

    public LoadingTaskHandler(DocListV5Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        // The loading state is shown before the thread starts, so it is already visible when the
        // thread begins its work.
        this.activity.showLoading();
        LoadingDoneHandler loadingDoneHandler = new LoadingDoneHandler(this.activity);
        new DocImageLoadThread(this.activity, loadingDoneHandler).start();
    }
}
