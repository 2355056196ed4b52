/*
 * Starts an image-to-Word conversion by uploading a PDF file to the pdf-to-word endpoint. The
 * upload carries the user token and flags asking for a PDF as well. A reply with code 200 yields a
 * task id in data. The thread then starts the converting progress on the UI thread and begins
 * status polling at retry 0, which ConvertStatusCallback carries on. A null reply, a non-200 code
 * and unreadable JSON all end as an empty result.
 */
package app.async;

import android.text.TextUtils;

import app.log.LogFacade;
import app.util.ApiEndpoints;
import app.util.HttpUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;

import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WordConvertThread extends Thread {
    public final ImageWordOneActivity activity;
    public final String filePath;

    public WordConvertThread(ImageWordOneActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        super.run();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserResultData.getToken());
        params.put("isforceIdentify", "1");
        HashMap<String, String> param = new HashMap<>();
        param.put("isNeedPdf", "true");
        param.put("fileType", "pdf");
        String result = HttpUtils.uploadFile(filePath, ApiEndpoints.pdfToWordTiUrl, params, param);
        // A null upload result skips parsing and is caught by the empty check below.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    // data holds the task id that every later status poll passes along.
                    result = jsonObject.getString("data");
                    LogFacade.debugObject("转Wrod结果:" + result);
                } else {
                    result = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = "";
            }
        }
        if (TextUtils.isEmpty(result)) {
            // No task id came back, so there is nothing to poll: it ends as a poll that gives up.
            ImageWordOneActivity.pollConvertStatus(31, this.activity, "");
            return;
        }
        ImageWordOneActivity activity = WordConvertThread.this.activity;
        // Runs once a task id came back. Its end value of 80 matches the start used once the
        // download begins.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startProgress(30, 80, 200, activity.getString(R.string.str_converting));
            }
        });

        LogFacade.debugObject("pdf2Word result: " + result);
        // The first status check runs from this background thread with a retry count of 0.
        ImageWordOneActivity.pollConvertStatus(0, activity, result);
    }


}
