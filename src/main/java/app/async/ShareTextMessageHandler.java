/*
 * When background work reports back, this handler hides loading and opens a share dialog with two
 * choices. The share choice Base64-encodes the text. If the encoding is not empty, it asks the
 * server to convert the text to a docx, and TextDownloadCallback handles the reply. An empty
 * encoding shows the empty-result view instead. The copy choice shares the file at filePath
 * directly.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ApiRequests;
import app.util.AppUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextViewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShareText;

import java.util.ArrayList;

import org.json.JSONException;

public final class ShareTextMessageHandler extends Handler {
    public final TextViewActivity activity;
    public final String filePath;

    public final String shareText;

    public ShareTextMessageHandler(TextViewActivity activity, String filePath, String shareText) {
        this.activity = activity;
        this.filePath = filePath;
        this.shareText = shareText;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        DialogShareText dialogShareText = new DialogShareText(activity);
        // A new dialog and listener are built for each message, and the listener reads this
        // handler's shareText and filePath.
        dialogShareText.listener = new DialogShareText.ShareTextListener() {
            @Override
            public void onShare() {
                activity.showLoading();
                String texts = AppUtils.encodeBase64(shareText);
                if (TextUtils.isEmpty(texts)) {
                    activity.showEmptyResult();
                    return;
                }
                try {
                    ApiRequests.convertTextToDocx(activity, texts, new TextDownloadCallback(activity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCopy() {
                ArrayList<String> temppaths = new ArrayList<>();
                temppaths.add(filePath);
                activity.shareFiles(temppaths);
            }
        };
        dialogShareText.show();
    }

}
