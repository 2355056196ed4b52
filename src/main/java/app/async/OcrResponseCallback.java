/*
 * Handles the server reply for ImageListTwo's conversion request. An empty reply or any thrown
 * error shows the network error. A JSON code other than 200 shows the server message, or a generic
 * network-error string when the message is empty, and hides loading. On 200 the data field is
 * taken as the file URL, and a DownloadThread fetches it to a temporary scanner.docx.
 */
package app.async;

import android.text.TextUtils;

import app.util.HttpUtils;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;

import com.yalantis.ucrop.R;

import org.json.JSONObject;

// ── ImageListTwo: server response callback that fetches the result document ──
public final class OcrResponseCallback implements HttpUtils.ResponseCallback {

    public final ImageListTwo activity;

    public OcrResponseCallback(ImageListTwo activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String responseText, Throwable throwable) {
        if (TextUtils.isEmpty(responseText)) {
            activity.showNetError();
            return;
        }
        try {
            JSONObject json = new JSONObject(responseText);
            // optInt returns 0 when code is missing, so a reply without a code is treated as a
            // failure.
            if (json.optInt("code") != 200) {
                String message = json.optString("message");
                try {
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showResToast(R.string.net_error, activity);
                    } else {
                        ToastUtil.showMessage(activity, message);
                    }
                    activity.hiddenLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            String fileUrl = json.optString("data");
            if (TextUtils.isEmpty(fileUrl)) {
                activity.showNetError();
                return;
            }
            String format = ImageFileUtils.getTempFilePath("scanner.docx");
            new DownloadThread(this, fileUrl, format).start();
        } catch (Throwable t) {
            activity.showNetError();
        }
    }
}
