package app.login;

import android.content.Intent;
import android.text.TextUtils;

import app.base2.VipConfig;
import app.util.HttpUtils;
import app.util.ToastUtil;

import com.login.LoginPhone;
import com.me.maccount.R;
import com.me.maccount.UUIDUtil;
import com.me.maccount.VipActivity;
import com.me.maccount.VipActivity2;
import com.me.maccount.VipActivity3;
import com.me.maccount.VipActivityV2;
import com.obmeren.publicklib.model.UserResultData;

/**
 * Answer of a phone login on LoginPhone. An accepted login is kept, and, as after a one-click or
 * WeChat login, a user who is not VIP is sent to the VIP page before the login screen closes. Any
 * other answer shows the server's message and keeps the screen open.
 */
public class PhoneLoginCallback implements HttpUtils.ResponseCallback {
    public final LoginPhone activity;

    public PhoneLoginCallback(LoginPhone activity) {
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
        if (data.status != 200) {
            ToastUtil.showMessageIfNotEmpty(activity, data.message);
            return;
        }
        UUIDUtil.getAndBindOid(activity);
        if (!UserResultData.isVip(activity)) {
            // The same page choice as PayBaseActivity.loginOnekey.
            Class<?> page = VipConfig.isImageToTextApp() ? VipActivityV2.class
                    : VipConfig.vipPageType == 10 ? VipActivity3.class
                    : VipConfig.vipPageType == 2 ? VipActivity2.class : VipActivity.class;
            activity.startActivity(new Intent(activity, page));
        }
        activity.loginSuccessRefreshView();
        activity.finish();
    }
}
