/*
 * UI-thread step after a successful download. It passes the thread's saved path, as a one-item
 * list, to the view's share call, then hides loading and prints any exception from hiding.
 */
package app.async;

import java.util.ArrayList;

public final class DownloadFinishRunnable implements Runnable {
    public final DownloadDocxThread thread;

    public DownloadFinishRunnable(DownloadDocxThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        ArrayList<String> temppaths = new ArrayList<>();
        temppaths.add(thread.path);
        thread.handler.view.shareFiles(temppaths);
        try {
            thread.handler.view.hiddenLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
