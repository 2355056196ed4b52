package app.dialogs;

import android.os.Handler;

/**
 * Sends an empty message to the handler after a short delay.
 *
 */

public final class DelayedMessageThread extends Thread {

    public final Handler handler;

    /**
     * The message is handled on the thread whose looper the ScrollHandler was bound to.
     */
    public DelayedMessageThread(ScrollHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // An interrupt during the sleep drops the message.
            sleep(100);
            handler.sendEmptyMessage(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
