/*
 * Runs when its message arrives, hides loading and opens a share dialog for the text. The dialog's
 * copy action passes a one-element list holding the text to shareFiles. The share action needs a
 * login: a logged-out user gets the login dialog. A logged-in user gets a loading indicator and a
 * request that converts the Base64-encoded content to a docx, with OcrResponseCallback handling
 * the reply.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ApiRequests;
import app.util.AppUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShareText;

import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;

import org.json.JSONException;

public final class ShareTextHandler extends Handler {
    public final ImageListTwo activity;
    public final String text;
    public final String content;

    public ShareTextHandler(ImageListTwo activity, String text, String content) {
        this.activity = activity;
        this.text = text;
        this.content = content;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        ImageListTwo activity = this.activity;
        try {
            activity.hiddenLoading();
            DialogShareText dialog = new DialogShareText(activity);
            dialog.listener = new DialogShareText.ShareTextListener() {
                @Override
                public final void onCopy() {
                    // The one-element list lets the same shareFiles call that handles multiple
                    // files share the plain text.
                    ArrayList shareList = new ArrayList<>();
                    shareList.add(text);
                    activity.shareFiles(shareList);
                }

                @Override
                public final void onShare() {
                    ImageListTwo activity = ShareTextHandler.this.activity;
                    if (UserResultData.isLogin()) {
                        activity.showLoading();
                        String shareToken = AppUtils.encodeBase64(content);
                        // An empty encoding shows the network error instead of calling the
                        // conversion API.
                        if (TextUtils.isEmpty(shareToken)) {
                            activity.showNetError();
                        } else {
                            try {
                                ApiRequests.convertTextToDocx(activity, shareToken, new OcrResponseCallback(activity));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        activity.showLoginDialog(activity);
                    }
                }
            };
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
