/*
 * Whenever any message arrives, hides loading and shows the share-text dialog. Share needs a
 * logged-in user: it Base64-encodes the held text key and asks the server to convert it to a docx,
 * with NetResponseListener handling the reply. Otherwise it opens the login dialog. Copy shares
 * the held text file. Any exception while building or showing the dialog is only printed.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShareText;

import app.util.AppUtils;
import app.util.ApiRequests;
import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;

import org.json.JSONException;

public final class ShareTextHandler2 extends Handler {
    public final ImageListTwoV5 activity;

    public final String filePath;
    public final String key;

    public ShareTextHandler2(ImageListTwoV5 imageListTwoV5, String textFilePath, String textKey) {
        this.activity = imageListTwoV5;
        this.filePath = textFilePath;
        this.key = textKey;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        ImageListTwoV5 imageListTwoV5 = this.activity;
        try {
            imageListTwoV5.hiddenLoading();
            DialogShareText dialogShareText = new DialogShareText(imageListTwoV5);
            dialogShareText.listener = new DialogShareText.ShareTextListener() {
                @Override
                public final void onShare() {
                    if (UserResultData.isLogin()) {
                        ImageListTwoV5 listActivity = ShareTextHandler2.this.activity;
                        // Loading is shown before encoding, so both the network-error branch and
                        // the request start from the loading state.
                        listActivity.showLoading();
                        // The text is sent Base64-encoded. An empty encoding
                        // shows the network error instead of converting.
                        String value = AppUtils.encodeBase64(ShareTextHandler2.this.key);

                        if (TextUtils.isEmpty(value)) {
                            listActivity.showNetError();
                        } else {
                            try {
                                // The reply goes to NetResponseListener. A JSONException while
                                // building the request is only printed here.
                                ApiRequests.convertTextToDocx(listActivity, value, new NetResponseListener(listActivity));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Users who are not logged in get the login dialog, and nothing is encoded
                        // or sent.
                        imageListTwoV5.showLoginDialog(imageListTwoV5);
                    }
                }

                @Override
                public final void onCopy() {
                    // Copy passes a one-element list holding the held file path to the activity's
                    // shareFiles.
                    ArrayList filePaths = new ArrayList();
                    filePaths.add(ShareTextHandler2.this.filePath);
                    ShareTextHandler2.this.activity.shareFiles(filePaths);
                }
            };
            dialogShareText.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
