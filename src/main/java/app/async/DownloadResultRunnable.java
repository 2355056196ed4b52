/*
 * Posted to the UI thread by DownloadThread after a download succeeds. It shares the single
 * downloaded file through the activity, then hides the loading indicator and only logs an
 * exception thrown while hiding it.
 */
package app.async;

import java.util.ArrayList;

// ── ImageListTwo: download completion UI callback ──
public final class DownloadResultRunnable implements Runnable {

    public final DownloadThread downloadThread;

    public DownloadResultRunnable(DownloadThread downloadThread) {
        this.downloadThread = downloadThread;
    }

    @Override
    public final void run() {
        ArrayList<String> paths = new ArrayList<>();
        DownloadThread thread = downloadThread;
        paths.add(thread.filePath);
        thread.callback.activity.shareFiles(paths);
        try {
            thread.callback.activity.hiddenLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
