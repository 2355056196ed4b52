/*
 * Background thread that downloads a URL to a local path and then shares that file from the list
 * activity. In the PDF-scanner build it downloads with BaiduOcrUtil, then shares and hides loading
 * directly. Otherwise it shares only when the COS download returns true, and shows a network error
 * if not.
 */
package app.async;

import java.util.ArrayList;

import app.base2.VipConfig;
import app.util.BaiduOcrUtil;
import cloud.belvenor.CosUploader;

public final class NetDownloadThread extends Thread {
    public final NetResponseListener listener;
    public final String url;
    public final String savePath;

    public NetDownloadThread(NetResponseListener netResponseListener, String url, String savePath) {
        this.listener = netResponseListener;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public final void run() {
        boolean isPdfScannerApp = VipConfig.isPdfScannerApp();
        String url = this.url;
        NetResponseListener netResponseListener = this.listener;
        String savePath = this.savePath;
        if (isPdfScannerApp) {
            BaiduOcrUtil.deleteAndDownload(url, savePath);
            // The share call always receives a one-element list holding just the saved path.
            ArrayList paths = new ArrayList();
            paths.add(savePath);
            netResponseListener.activity.shareFiles(paths);
            try {
                netResponseListener.activity.hiddenLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CosUploader.downloadFile(url, savePath)) {
            // UiUpdateRunnable reads savePath and the listener back from this thread object, then
            // shares and hides loading on the UI thread.
            netResponseListener.activity.runOnUiThread(new UiUpdateRunnable(this));
        } else {
            // The method reference is bound to the activity here and runs on the UI thread.
            netResponseListener.activity.runOnUiThread(netResponseListener.activity::showNetError);
        }
    }
}
