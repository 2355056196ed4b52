/*
 * Downloads url into path on its own thread. When VipConfig.isPdfScannerApp is true it uses
 * BaiduOcrUtil.deleteAndDownload, and otherwise CosUploader.downloadFile. Nothing is reported back
 * when it finishes.
 */
package app.async;

import app.base2.VipConfig;
import app.util.BaiduOcrUtil;

import cloud.belvenor.CosUploader;

public final class UrlDownloadThread extends Thread {
    public final String url;
    public final String path;

    public UrlDownloadThread(String url, String path) {
        this.url = url;
        this.path = path;
    }

    @Override
    public final void run() {
        String filePath = path;
        String fileUrl = url;
        if (VipConfig.isPdfScannerApp()) {
            BaiduOcrUtil.deleteAndDownload(fileUrl, filePath);
        } else {
            CosUploader.downloadFile(fileUrl, filePath);
        }
    }
}
