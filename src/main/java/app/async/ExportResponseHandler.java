/*
 * Callback for the document export request, which checks the reply in stages. An empty body shows
 * the network-error view. A non-200 "code" shows the server's message, or a generic network-error
 * toast when there is none. An empty "data" URL counts as a network error. Only a usable URL
 * starts a DownloadDocxThread, which saves to a temporary "scanner.docx" path and shares it. The
 * error argument is not read, and any parse failure falls to the network-error view.
 */
package app.async;

import android.text.TextUtils;

import app.util.HttpUtils;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV2;

import com.yalantis.ucrop.R;

import org.json.JSONObject;

public final class ExportResponseHandler implements HttpUtils.ResponseCallback {
    public final ImageListTwoV2 view;

    public ExportResponseHandler(ImageListTwoV2 view) {
        this.view = view;
    }

    @Override
    public final void onResponse(String response, Throwable error) {
        final String downloadUrl;
        if (TextUtils.isEmpty(response)) {
            //network error
            view.showNetError();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "code" is missing, so a reply without it takes the failure
            // branch.
            if (jsonObject.optInt("code") != 200) {
                String message = jsonObject.optString("message");
                try {
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showResToast(R.string.net_error, view);
                    } else {
                        ToastUtil.showMessage(view, message);
                    }
                    view.hiddenLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            downloadUrl = jsonObject.optString("data");
            if (TextUtils.isEmpty(downloadUrl)) {
                view.showNetError();
                return;
            }
            //response success.
            final String savePath = ImageFileUtils.getTempFilePath("scanner.docx");

            DownloadDocxThread downloadDocxThread = new DownloadDocxThread(this, downloadUrl, savePath);
            downloadDocxThread.start();
        } catch (Throwable e) {
            view.showNetError();
        }

    }
}
