/*
 * Handler that runs after TextSaveThreadV2 has written the text. It hides the loading view and
 * shows a share dialog. Share needs a logged-in user: it shows loading, base64-encodes the content
 * and sends it through ApiRequests.convertTextToDocx with an ExportResponseHandler. Users who are
 * not logged in get the login dialog instead. Copy passes the text field as a one-item list to
 * shareFiles.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV2;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShareText;

import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;

import org.json.JSONException;

import app.util.ApiRequests;
import app.util.AppUtils;

public final class ShareTextHandlerV2 extends Handler {
    public final ImageListTwoV2 activity;
    public final String text;
    public final String content;

    public ShareTextHandlerV2(ImageListTwoV2 activity, String text, String content) {
        this.activity = activity;
        this.text = text;
        this.content = content;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        final ImageListTwoV2 activity = this.activity;
        final String newText = this.content;
        try {
            activity.hiddenLoading();
            DialogShareText dialogShareText = new DialogShareText(activity);
            dialogShareText.listener = new DialogShareText.ShareTextListener() {
                public void onShare() {
                    if (UserResultData.isLogin()) {
                        activity.showLoading();
                        String textWithImages = AppUtils.encodeBase64(newText);
                        // An empty encoding is reported through showNetError instead of calling
                        // the API.
                        if (TextUtils.isEmpty(textWithImages)) {
                            activity.showNetError();
                        } else {
                            try {
                                ApiRequests.convertTextToDocx(activity, textWithImages, new ExportResponseHandler(activity));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Return keeps a logged-in user from also getting the login dialog below.
                        return;
                    }
                    activity.showLoginDialog(activity);
                }

                public void onCopy() {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(text);
                    activity.shareFiles(paths);
                }
            };
            dialogShareText.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
