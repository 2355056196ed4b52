/*
 * On any message, shows the loading indicator and starts an ImageListThread over the activity's
 * pending paths. The thread reports back through a SuccessHandler created here on this handler's
 * thread.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

public final class StartExportHandler extends Handler {

    public final DocListV2Activity activity;

    public StartExportHandler(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.showLoading();
        SuccessHandler handler = new SuccessHandler(activity);
        ImageListThread cameraThread = new ImageListThread(activity, handler);
        cameraThread.start();
    }
}
