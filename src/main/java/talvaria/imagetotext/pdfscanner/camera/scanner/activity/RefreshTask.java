/*
 * TimerTask that only forwards each tick to ConvertStatusHandler as an empty message. This moves
 * the status check off the Timer thread and onto the handler's thread.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.os.Handler;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    public final Handler handler;

    public RefreshTask(ConvertStatusHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(0);
    }
}
