/*
 * Handles the server's reply when polling a document conversion. It parses the JSON, and once the
 * conversion reports a download URL it starts an ExportFileDownloader thread that fetches the file
 * into the stored path under the same conversion key. A reply whose inner status is 3 without a
 * usable URL is passed to ExportListActivity.markConvertFailed with the server message. Any other
 * reply leaves state unchanged.
 */
package app.async;

import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;

import app.log.LogFacade;

import org.json.JSONObject;

import app.util.HttpUtils;

public final class ConvertResponseListener implements HttpUtils.ResponseCallback {
    public final ExportListActivity activity;
    public final String path;
    public final String convertKey;

    public ConvertResponseListener(ExportListActivity activity, String path, String convertKey) {
        this.activity = activity;
        this.path = path;
        this.convertKey = convertKey;
    }

    @Override
    public final void onResponse(String response, Throwable throwable) {
        String path;

        path = this.path;
        LogFacade.debugObject("转换状态：" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                LogFacade.debugObject("result:" + jsonObject);
                // Only an outer status of 200 goes on; for example, a reply of {"status":500}
                // returns here with nothing changed.
                if (jsonObject.optInt("status") != 200) {
                    return;
                }

                JSONObject dataObject = jsonObject.optJSONObject("data");
                String fileUrl = dataObject.optString("fileStorageUrl");
                String convertKey = this.convertKey;
                ExportListActivity activity = this.activity;
                // A URL counts as ready only if it is non-empty and starts with "http". Otherwise
                // an inner status of 3 marks the conversion failed, and any other status just
                // returns.
                if (TextUtils.isEmpty(fileUrl) || !fileUrl.startsWith("http")) {
                    if (dataObject.getInt("status") == 3) {
                        ExportListActivity.markConvertFailed(activity, convertKey, dataObject.getString("message"));
                    }

                    return;
                }

                LogFacade.debugObject("topath:" + path);
                (new ExportFileDownloader(activity, fileUrl, path, convertKey)).start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
