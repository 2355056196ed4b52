package app.login;

import android.text.TextUtils;

import app.util.HttpUtils;
import app.util.ToastUtil;

import com.login.LoginBindPhoneActivity;
import com.me.maccount.R;

import org.json.JSONObject;

/**
 * Answer of the send-code request on LoginBindPhoneActivity: code 200 starts the 60 second
 * countdown, any other code shows the server's message, an empty answer only hides the loading.
 */
public final class SendCodeCallback implements HttpUtils.ResponseCallback {
    public final LoginBindPhoneActivity activity;

    public SendCodeCallback(LoginBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result, Throwable error) {
        activity.hiddenLoading();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("code") == 200) {
                ToastUtil.showResToastLong(R.string.login_code_get_suc, activity);
                activity.startCountdown();
            } else {
                ToastUtil.showMessageIfNotEmpty(activity, json.optString("message"));
            }
        } catch (Throwable e) {
            ToastUtil.showResToastLong(R.string.load_error, activity);
        }
    }
}
