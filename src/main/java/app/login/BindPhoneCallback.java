package app.login;

import android.text.TextUtils;

import app.util.HttpUtils;
import app.util.ToastUtil;

import com.login.LoginBindPhoneActivity;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

/**
 * Answer of binding a phone by code. As for a WeChat bind, code 200 keeps the account, says so and
 * closes the screen; any other code shows the server's message (a wrong code, or a phone bound to
 * another account) and the screen stays.
 */
public final class BindPhoneCallback implements HttpUtils.ResponseCallback {
    public final LoginBindPhoneActivity activity;

    public BindPhoneCallback(LoginBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result, Throwable error) {
        activity.hiddenLoading();
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showResToastLong(R.string.net_error, activity);
            return;
        }
        UserResultData data = UserResultData.handLoginResult(activity, result);
        if (data.code == 200) {
            ToastUtil.showResToastLong(R.string.bind_success, activity);
            activity.finish();
        } else {
            PaySEventUtils.onEvent("VIP_loginActivity_phone_bind_fail");
            ToastUtil.showMessageIfNotEmpty(activity, data.message);
        }
    }
}
