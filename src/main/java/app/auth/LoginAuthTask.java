/*
 * Runs a login request in the background. Once validateRequest accepts it, the task adds any
 * stored phonescrip, posts a TimeoutTask and sends through loginSender with a BusinessCallback.
 * That callback may open the login activity instead of returning a result directly.
 */
package app.auth;

import android.text.TextUtils;

import model.AuthParams;

import com.melrodor.util.AsyncExecutor;
import util.PhoneScripUtil;

/**
 * 登录认证任务
 */
public final class LoginAuthTask extends AsyncExecutor.SafeTask {
    public final AuthnHelper helper;
    public final AuthParams params;
    public final String appId;
    public final String appKey;
    public final TokenCallback callback;

    public LoginAuthTask(AuthnHelper helper, android.content.Context context, AuthParams sdkParam, 
                         AuthParams params, String appId, String appKey, TokenCallback callback) {
        super(context, sdkParam);
        this.helper = helper;
        this.params = params;
        this.appId = appId;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public final void doWork() {
        if (!helper.validateRequest(params, appId, appKey, 
                                   "loginAuth", 3, callback)) {
            // A rejected request stops here, before any timeout is posted.
            return;
        }
        
        // 存在 phonescrip 时加入参数
        String phoneScrip = PhoneScripUtil.getPhoneScrip(helper.context);
        // A null or empty value is skipped, so params never carry a blank phonescrip.
        if (!TextUtils.isEmpty(phoneScrip)) {
            params.putString("phonescrip", phoneScrip);
        }
        
        // 超时检测
        AuthService.TimeoutTask timeoutTask = helper.new TimeoutTask(params);
        // The timeout is posted before the send, so it covers the whole request.
        helper.handler.postDelayed(timeoutTask, helper.LOGIN_TIMEOUT);
        
        // 分发请求
        helper.loginSender.send(params, 
                new BusinessCallback(helper, timeoutTask));
    }
}
