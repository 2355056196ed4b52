/*
 * Handles the reply to a request for a document of the recognized text, then downloads and shares
 * that file. The reply must parse as JSON with code 200 and a non-empty data URL; otherwise, or on
 * any parse error, the activity shows a network error. DocDownloadThread then fetches the URL in
 * the background to a fixed temp file. It uses BaiduOcrUtil in the PDF scanner variant and
 * CosUploader otherwise. Afterwards it returns to the UI thread to share the file or to report the
 * failure.
 */
package app.async;

import android.text.TextUtils;

import cloud.belvenor.CosUploader;
import app.base2.VipConfig;
import app.util.BaiduOcrUtil;
import app.util.HttpUtils;
import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextViewActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public final class TextDownloadCallback implements HttpUtils.ResponseCallback {
    public final TextViewActivity activity;

    public TextDownloadCallback(TextViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result, Throwable e) {
        boolean empty = TextUtils.isEmpty(result);
        if (empty) {
            activity.showNetError();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);

            // Check if the response code is 200
            if (jsonObject.optInt("code") != 200) {
                activity.showNetError();
                return;
            }

            // Get the document URL from the response
            String url = jsonObject.optString("data");
            // An empty data field is treated as a failure, the same as a bad code.
            if (TextUtils.isEmpty(url)) {
                activity.showNetError();
                return;
            }

            // If we have a valid URL, download it
            final String filePath = ImageFileUtils.getTempFilePath("scanner.doc");
            new DocDownloadThread(this, url, filePath).start();

        } catch (Throwable error) {
            activity.showNetError();
        }
    }

    private final class DocDownloadThread extends Thread {
        private final String path;
        private final String url;
        private final TextDownloadCallback owner;

        public DocDownloadThread(TextDownloadCallback owner, String url, String path) {
            this.owner = owner;
            this.url = url;
            this.path = path;
        }

        @Override
        public void run() {
            // In this app variant the download counts as done when the file exists after
            // deleteAndDownload returns.
            boolean downloaded;
            if (VipConfig.isPdfScannerApp()) {
                BaiduOcrUtil.deleteAndDownload(this.url, this.path);
                downloaded = new File(this.path).exists();
            } else {
                downloaded = CosUploader.downloadFile(this.url, this.path);
            }
            if (downloaded) {
                // Results go back through runOnUiThread because the activity's views may only be
                // changed on the main thread.
                owner.activity.runOnUiThread(new DownloadDoneRunnable(this));
            } else {
                final TextViewActivity activity = owner.activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading view is hidden here as well, so the failure path does not
                        // leave it showing.
                        activity.hiddenLoading();
                        activity.showNetError();
                    }
                });
            }
        }

        private final class DownloadDoneRunnable implements Runnable {
            private final DocDownloadThread owner;

            DownloadDoneRunnable(DocDownloadThread owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                // shareFiles takes a list, so the single downloaded path is wrapped in one.
                ArrayList<String> filePaths = new ArrayList<>();
                filePaths.add(owner.path);
                owner.owner.activity.shareFiles(filePaths);
                owner.owner.activity.hiddenLoading();
            }
        }
    }
}
