/*
 * Handles a login or user-info HTTP reply for MyActivity. An empty response is ignored, and the
 * throwable is never read. Code 200 refreshes user info when data is present. Any other code logs
 * the user out and, if the server sent a message, shows a re-login dialog wired to
 * LoginDialogListener.
 */
package app.async;

import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

import app.util.HttpUtils;

import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.UserResultData;
import com.yalantis.ucrop.R;

public final class LoginResponseCallback implements HttpUtils.ResponseCallback {
    public final MyActivity activity;

    public LoginResponseCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response, Throwable e) {
        if (!TextUtils.isEmpty(response)) {
            UserResultData result = UserResultData.handLoginResult(response);
            if (result.code == 200) {
                UserResultData data = UserResultData.handLoginResult(response);
                if (data.data != null) {
                    activity.refreshUserInfo();
                }
            } else {
                // Logout happens for every non-200 code, whether or not a message follows.
                MyActivity.logout(this.activity, true);

                if (!TextUtils.isEmpty(result.message)) {
                    String message = result.message;
                    MyActivity activity = this.activity;
                    // The dialog is anchored to the activity itself when isBackMode is set, and
                    // otherwise to its mActivity field.
                    DialogCheck dialog = new DialogCheck(activity.isBackMode ? this.activity : this.activity.mActivity);
                    dialog.setDialogTitle(this.activity.getString(R.string.tips));
                    dialog.setContent(message);
                    dialog.setOkText(activity.getString(com.me.maccount.R.string.relogin));
                    dialog.listener = new LoginDialogListener(activity);
                    dialog.show();
                }
            }
        }

    }
}
