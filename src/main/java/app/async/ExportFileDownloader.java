/*
 * Background thread that downloads a converted export file to its save path. On the UI thread it
 * then removes the finished conversion from the pending list kept in preferences and refreshes the
 * export list. The download goes through BaiduOcrUtil in the PDF-scanner app build and through
 * CosUploader otherwise. The list update runs only after that call returns.
 * ConvertResponseListener starts this thread once the server reports a file URL.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;

import cloud.belvenor.CosUploader;

import app.base2.VipConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.BaiduOcrUtil;
import app.util.PrefsUtils;

public final class ExportFileDownloader extends Thread {
    public final ExportListActivity activity;
    public final String url;
    public final String savePath;
    public final String convertKey;

    public ExportFileDownloader(ExportListActivity activity, String url, String savePath, String convertKey) {
        this.activity = activity;
        this.url = url;
        this.savePath = savePath;
        this.convertKey = convertKey;
    }

    @Override
    public final void run() {
        final ExportListActivity activity = this.activity;
        if (VipConfig.isPdfScannerApp()) {
            BaiduOcrUtil.deleteAndDownload(this.url, this.savePath);
        } else {
            CosUploader.downloadFile(this.url, this.savePath);
        }
        // Preferences and the activity's list are touched only on the UI thread, after the
        // blocking download has returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ExportListActivity activity = ExportFileDownloader.this.activity;

                try {
                    JSONArray convertList = PrefsUtils.getConvertList(activity);
                    JSONArray newList = new JSONArray();

                    // Drop the finished conversion from the pending list
                    for (int i = 0; i < convertList.length(); ++i) {
                        JSONObject entry = convertList.getJSONObject(i);
                        // Entries are matched by their convert_key, and every entry with that key
                        // is dropped, including any duplicates.
                        if (!entry.getString("convert_key").equals(ExportFileDownloader.this.convertKey)) {
                            newList.put(entry);
                        }
                    }

                    // The rebuilt array replaces the whole stored list under pdf_convert_list. A
                    // JSONException thrown before this line leaves the stored list as it was.
                    PrefsUtils.putString2(activity, "pdf_convert_list", newList.toString());
                    activity.reloadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
