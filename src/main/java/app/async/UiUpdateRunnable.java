/*
 * Posted to the UI thread after a successful download: shares the single saved file from the list
 * activity, then hides loading.
 */
package app.async;

import java.util.ArrayList;

public final class UiUpdateRunnable implements Runnable {
    public final NetDownloadThread downloadThread;

    public UiUpdateRunnable(NetDownloadThread downloadThread) {
        this.downloadThread = downloadThread;
    }

    @Override
    public final void run() {
        ArrayList filePaths = new ArrayList();
        filePaths.add(downloadThread.savePath);
        NetResponseListener netResponseListener = downloadThread.listener;
        netResponseListener.activity.shareFiles(filePaths);
        // A failure while hiding loading is printed and swallowed, so it cannot escape this
        // UI-thread runnable after the share has already started.
        try {
            netResponseListener.activity.hiddenLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
