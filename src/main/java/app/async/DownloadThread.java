/*
 * Downloads the result document at data into filePath and hands it to ImageListTwo for sharing.
 * For the PDF scanner app variant it uses BaiduOcrUtil and shares directly from this thread.
 * Otherwise it uses CosUploader and posts DownloadResultRunnable to the UI thread, but only when
 * the download reports success.
 */
package app.async;

import java.util.ArrayList;

import app.base2.VipConfig;
import app.util.BaiduOcrUtil;

import cloud.belvenor.CosUploader;

// ── ImageListTwo: result document download thread ──
public final class DownloadThread extends Thread {

    public final OcrResponseCallback callback;
    public final String data;
    public final String filePath;

    public DownloadThread(OcrResponseCallback callback, String data, String filePath) {
        super();
        this.callback = callback;
        this.data = data;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        if (VipConfig.isPdfScannerApp()) {
            BaiduOcrUtil.deleteAndDownload(data, filePath);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(filePath);
            callback.activity.shareFiles(paths);
            try {
                callback.activity.hiddenLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (!CosUploader.downloadFile(data, filePath)) {
            // When the download fails, nothing is shared and no callback is posted.
            return;
        }
        callback.activity.runOnUiThread(new DownloadResultRunnable(this));
    }
}
