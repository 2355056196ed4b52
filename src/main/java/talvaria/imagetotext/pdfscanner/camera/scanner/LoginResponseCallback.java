/*
 * Handles the auto-login HTTP reply. Only the response body is used; the error argument is never
 * read. An empty body or a body that Gson cannot parse is ignored. With code 200 the login result
 * is stored, an id is bound, and the user id is set for crash reports; any other code just logs
 * the server message.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.text.TextUtils;

import app.config2.CrashConfig;
import app.log.LogFacade;
import app.util.HttpUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.me.maccount.UUIDUtil;
import com.obmeren.publicklib.model.UserResultData;

public final class LoginResponseCallback implements HttpUtils.ResponseCallback {
    public final MainActivity activity;

    public LoginResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response, Throwable error) {
        if (!TextUtils.isEmpty(response)) {
            UserResultData bean;
            try {
                bean = new Gson().fromJson(response, UserResultData.class);
            } catch (JsonParseException e) {
                bean = null;
            }
            if (bean == null) {
                return;
            }
            // The full raw response, not the parsed bean, is passed to handLoginResult; the logged
            // text marks a successful automatic login.
            if (bean.code == 200) {
                MainActivity activity = this.activity;
                UserResultData.handLoginResult(activity, response);
                UUIDUtil.getAndBindOid(activity);
                CrashConfig.setCrashUserInfo(activity, "" + UserResultData.getUserId());
                LogFacade.log("自动登录成功 : isLogin() = " + UserResultData.isLogin() + ", isLoginByUUID = " + UserResultData.isLoginByUUID() + ",uid:" + UserResultData.getUserId());
                return;
            }
            LogFacade.log(bean.message);
        }
    }
}
