/*
 * Entry point for the token flows: one shared helper lazily builds its client, and requestToken
 * hands a MobileAuthTask to AsyncExecutor, whose work later calls startMobileAuth. Both
 * startMobileAuth and startPreGetMobile post a TimeoutTask on the helper's handler before sending
 * params through loginSender, so the timeout is already pending while the request is in flight.
 * closeAuthPage closes, from outside, the login page held by OooO0O0.
 */
package app.auth;

import app.utils.AppLog;

import android.content.Context;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.cmic.gen.sdk.view.OooO00o_2;
import com.cmic.gen.sdk.view.OooO0O0;

import model.AuthParams;

import com.melrodor.util.AsyncExecutor;

/**
 * 认证助手类
 */
public final class AuthnHelper extends AuthService {
    /**
     * Set by getInstance on the first call; the Context passed to later calls is ignored.
     */
    public static AuthnHelper instance;
    public OooO00o_2 client = null;

    public AuthnHelper(Context context) {
        super(context);
    }

    /**
     * Does nothing when no page is held. Any exception, such as a failed cast of the held object,
     * is caught and logged instead of propagating.
     */
    public static void closeAuthPage() {
        try {
            if (OooO0O0.OooO00o().OooO00o != null) {
                OooO0O0.OooO00o().OooO0O0 = 0;
                
                GenLoginAuthActivity activity = ((GenLoginAuthActivity.OooOOO0) OooO0O0.OooO00o().OooO00o).this$0;
                // Pending callbacks and messages are cleared first, so none of them runs against
                // the page being closed.
                GenLoginAuthActivity.f(activity).removeCallbacksAndMessages(null);
                
                // Each of the two returned objects is dismissed only when it is non-null and
                // showing.
                if (GenLoginAuthActivity.a(activity) != null && GenLoginAuthActivity.a(activity).isShowing()) {
                    GenLoginAuthActivity.a(activity).dismiss();
                }
                if (GenLoginAuthActivity.b(activity) != null && GenLoginAuthActivity.b(activity).isShowing()) {
                    GenLoginAuthActivity.b(activity).dismiss();
                }
                GenLoginAuthActivity.a(activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("AuthnHelper", "\u5173\u95ed\u6388\u6743\u9875\u5931\u8d25");
        }
    }

    public static void startPreGetMobile(AuthnHelper helper, AuthParams params) {
        // 超时检测
        TimeoutTask timeoutTask = helper.new TimeoutTask(params);
        helper.handler.postDelayed(timeoutTask, helper.LOGIN_TIMEOUT);
        
        helper.loginSender.send(params, 
                new TimeoutCallback(helper, timeoutTask));
    }

    public static void startMobileAuth(AuthnHelper helper, AuthParams params) {
        // 超时检测
        TimeoutTask timeoutTask = helper.new TimeoutTask(params);
        helper.handler.postDelayed(timeoutTask, helper.LOGIN_TIMEOUT);
        
        helper.loginSender.send(params, 
                new TimeoutCallback(helper, timeoutTask));
    }

    /**
     * 获取实例
     */
    public static AuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthnHelper.class) {
                if (instance == null) {
                    instance = new AuthnHelper(context);
                }
            }
        }
        return instance;
    }

    public final OooO00o_2 getClient() {
        if (client == null) {
            OooO00o_2.OooO00o_3 builder = new OooO00o_2.OooO00o_3();
            client = new OooO00o_2(builder);
        }
        return client;
    }

    public final void requestToken(String appId, String appKey, TokenCallback callback) {
        AuthParams params = createParams(callback);
        // The same params object is passed as both the task's sdkParam and its params.
        params.putInt("SDKRequestCode", -1);
        
        AsyncExecutor.execute(
                new MobileAuthTask(this, context, params, params, appId, appKey, callback));
    }
}
