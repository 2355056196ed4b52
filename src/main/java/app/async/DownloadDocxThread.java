/*
 * Background thread that saves the exported document at url to path and passes it, as a one-item
 * list, to the view's share call. In the PDF scanner variant it downloads, shares and hides
 * loading right on this thread. Otherwise it shares only when the download reports success, and it
 * posts that step to the UI thread through DownloadFinishRunnable.
 */
package app.async;

import app.base2.VipConfig;
import cloud.belvenor.CosUploader;
import app.util.BaiduOcrUtil;

import java.util.ArrayList;

public final class DownloadDocxThread extends Thread{
    public final ExportResponseHandler handler;
    public final String url;
    public final String path;

    public DownloadDocxThread(ExportResponseHandler handler, String url, String path){
        this.handler = handler;
        this.url = url;
        this.path = path;
    }

    @Override
    public final void run() {
        if (VipConfig.isPdfScannerApp()) {
            BaiduOcrUtil.deleteAndDownload(url, path);
            ArrayList<String> temppaths = new ArrayList<>();
            temppaths.add(path);
            handler.view.shareFiles(temppaths);
            try {
                handler.view.hiddenLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CosUploader.downloadFile(url, path)) {
            handler.view.runOnUiThread(new DownloadFinishRunnable(this));
        }
    }
}
