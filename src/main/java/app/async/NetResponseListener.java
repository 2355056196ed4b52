/*
 * Handles the server reply to a conversion request for the list screen. A code of 200 with a
 * non-empty data URL starts a download thread that writes to a temp "scanner.docx". Any other code
 * shows the server's message, or a generic network-error toast, and hides loading. An empty body,
 * a 200 without data, and unparseable JSON all end in showNetError.
 */
package app.async;

import android.text.TextUtils;

import app.util.HttpUtils;
import app.util.ImageFileUtils;
import app.util.ToastUtil;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;

import com.yalantis.ucrop.R;

import org.json.JSONObject;

public final class NetResponseListener implements HttpUtils.ResponseCallback {
    public final ImageListTwoV5 activity;

    public NetResponseListener(ImageListTwoV5 imageListTwoV5) {
        this.activity = imageListTwoV5;
    }

    @Override
    public final void onResponse(String response, Throwable error) {
        // The error argument is never consulted; an empty or null body alone decides failure.
        boolean isEmpty = TextUtils.isEmpty(response);
        ImageListTwoV5 imageListTwoV5 = this.activity;
        if (isEmpty) {
            int startIndex = ImageListTwoV5.START_INDEX;
            imageListTwoV5.showNetError();
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 200) {
                String data = json.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    // The thread is given this listener so it can reach the activity for sharing
                    // and for error display.
                    new NetDownloadThread(this, data, ImageFileUtils.getTempFilePath("scanner.docx")).start();
                    return;
                } else {
                    int startIndex = ImageListTwoV5.START_INDEX;
                    imageListTwoV5.showNetError();
                    return;
                }
            }
            // optString returns an empty string when "message" is absent, which leads to the
            // resource toast below.
            String message = json.optString("message");
            int startIndex = ImageListTwoV5.START_INDEX;
            try {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showResToastLong(R.string.net_error, imageListTwoV5);
                } else {
                    ToastUtil.showMessageIfNotEmpty(imageListTwoV5, message);
                }
                imageListTwoV5.hiddenLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable unused) {
            int startIndex = ImageListTwoV5.START_INDEX;
            imageListTwoV5.showNetError();
        }
    }
}
