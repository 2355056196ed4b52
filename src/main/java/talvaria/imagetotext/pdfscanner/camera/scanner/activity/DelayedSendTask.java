/*
 * TimerTask that sends empty message 0 to a CameraStartHandler, which moves the camera start check
 * from the timer thread onto the handler's thread.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.os.Handler;

import java.util.TimerTask;

public final class DelayedSendTask extends TimerTask {
    public final Handler handler;

    public DelayedSendTask(final CameraStartHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.sendEmptyMessage(0);
    }
}
