/*
 * Handles the automatic-login reply on the guide screen. A non-empty JSON response is parsed with
 * Gson into UserResultData. A code of 200 hands the raw response to
 * UserResultData.handLoginResult, binds the device id through UUIDUtil, and logs the resulting
 * login state and user id. Any other code only logs the server message.
 */
package app.async;

import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.GuideActivity;

import com.google.gson.Gson;
import com.me.maccount.UUIDUtil;
import com.obmeren.publicklib.model.UserResultData;

import app.log.LogFacade;

import app.util.HttpUtils;

public final class LoginResponseListener implements HttpUtils.ResponseCallback {
    public final GuideActivity activity;

    public LoginResponseListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response, Throwable throwable) {
        if(!TextUtils.isEmpty(response)) {
            UserResultData bean = new Gson().fromJson(response, UserResultData.class);
            if(bean.code == 200) {
                GuideActivity activity = this.activity;
                UserResultData.handLoginResult(activity, response);
                UUIDUtil.getAndBindOid(activity);
                StringBuilder message = new StringBuilder();
                // The log line reads the login state back after handLoginResult has run, so it
                // reflects the stored result.
                message.append("启动自动登录 : isLogin() = ").append(UserResultData.isLogin()).append(", isLoginByUUID = ").append(UserResultData.isLoginByUUID()).append(",uid:");
                int userId = UserResultData.getUserId();
                LogFacade.debugObject(message.append(userId).toString());
            } else {
                LogFacade.debugObject(bean.message);
            }
        }

    }
}
