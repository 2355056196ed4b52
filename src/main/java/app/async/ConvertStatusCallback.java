/*
 * Handles one reply from the image-to-Word status check and picks the next step. A reply with
 * status 200 stores the remote PDF and Word URLs on the activity. If a PDF URL is present and the
 * state is JS_Complete, it records usage, picks a temp PDF path and starts a download thread. A
 * fixed failure reason hides the loading view and shows that reason. Any other 200 reply schedules
 * another status check two seconds later, with the retry count raised by one. Empty replies,
 * non-200 statuses and parse errors end the cycle with nothing further done.
 */
package app.async;

import android.text.TextUtils;

import app.log.LogFacade;
import app.util.HttpUtils;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;

import com.me.maccount.R;

import org.json.JSONObject;

public final class ConvertStatusCallback implements HttpUtils.ResponseCallback {
    /**
     * Number of checks made before this one; the next poll receives this value plus one.
     */
    public final int retryCount;
    public final String taskId;
    public final ImageWordOneActivity activity;

    public ConvertStatusCallback(int retryCount, ImageWordOneActivity activity, String taskId) {
        this.activity = activity;
        this.retryCount = retryCount;
        this.taskId = taskId;
    }

    @Override
    public void onResponse(String result, Throwable throwable) {
        ImageWordOneActivity activity = this.activity;
        // An empty or null reply stops polling here, and no message is shown to the user.
        if (!TextUtils.isEmpty(result)) {
            StringUtils.logValue("getStatus result: ", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                LogFacade.debugObject("result:" + jsonObject);
                int status = jsonObject.optInt("status");
                if (status == 200) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // Both URLs are written before the state is checked, so they are set even on
                    // replies that lead to another poll.
                    activity.imgToPdfUrl = dataObject.optString("pdfUrl");
                    String state = dataObject.optString("State");
                    activity.wordRemoteUrl = dataObject.optString("url");
                    if (!TextUtils.isEmpty(activity.imgToPdfUrl) && state.equals("JS_Complete")) {
                        BaseActivity.countUsage("image2word");
                        StringBuilder builder = new StringBuilder();
                        // The name is the current time in milliseconds plus .pdf, so repeated
                        // conversions get different local files.
                        activity.pdfUrl = ImageFileUtils.getTempFilePath(builder.append(System.currentTimeMillis()).append(".pdf").toString());
                        // Progress resumes at 80, the value where WordConvertThread's converting
                        // stage ends.
                        activity.startProgress(80, 99, 100, activity.getString(R.string.downloading));
                        UrlDownloadThread localThread = new UrlDownloadThread(activity.imgToPdfUrl, activity.pdfUrl);
                        localThread.start();
                    } else if (dataObject.optString("reason").equals("转换失败")) {
                        activity.hiddenLoading();
                        ToastUtil.showMessage(activity, dataObject.optString("reason"));
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    // The two-second wait runs on its own thread, so the thread
                                    // that delivered this reply is not held up between checks.
                                    Thread.sleep(2000);
                                    int mRetryCount = retryCount + 1;
                                    ImageWordOneActivity.pollConvertStatus(mRetryCount, activity, taskId);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
