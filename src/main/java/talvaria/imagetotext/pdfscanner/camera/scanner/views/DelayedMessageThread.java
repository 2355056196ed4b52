/*
 * Background thread that waits one second and then sends an empty message with what 0 to the given
 * handler, so that handler's reload step runs on the handler's own looper thread.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.os.Handler;

public final class DelayedMessageThread extends Thread {
    public final Handler handler;

    public DelayedMessageThread(ReloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(1000L);
            handler.sendEmptyMessage(0);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
