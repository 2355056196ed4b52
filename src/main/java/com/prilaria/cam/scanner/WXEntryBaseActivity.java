/*
 * Handles callbacks from the WeChat SDK after the app hands off to WeChat. A mini-program launch
 * result is parsed into a WxBean and posted as a WxEvent. A successful auth result starts a
 * background thread that trades the returned code for an access token and fetches the user's
 * profile. It then either binds that WeChat account to the logged-in user or logs in with it,
 * depending on a static flag owned by the phone-binding screen. Results come back through a
 * Handler that shows a toast or opens a VIP page, then hides loading and finishes the activity.
 */
package com.prilaria.cam.scanner;

import app.util.AppUtils;
import app.util.HttpUtils;
import app.util.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.login.LoginBindPhoneActivity;
import com.login.LoginPhone;
import com.me.maccount.PayApiUtils;
import com.me.maccount.PayBaseActivity;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.me.maccount.UUIDUtil;
import com.me.maccount.VipActivity;
import com.me.maccount.VipActivity2;
import com.me.maccount.VipActivity3;
import com.me.maccount.VipActivityV2;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.log.LogFacade;

import app.base2.VipConfig;

import org.json.JSONObject;
import com.obmeren.publicklib.model.PubApi;

public class WXEntryBaseActivity extends PayBaseActivity implements IWXAPIEventHandler {
    /**
     * Created and registered in regToWx from onCreate, bound to the configured WeChat app id.
     */
    private IWXAPI api;
    /**
     * 注册微信
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, VipConfig.wxAppId, true);
        // The intent that launched this activity carries WeChat's result, so onReq or onResp may
        // run here, before onCreate returns.
        api.handleIntent(getIntent(), this);
        // 将应用的appId注册到微信
        api.registerApp(VipConfig.wxAppId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regToWx();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are only logged; nothing else happens.
        System.out.println("WXWXWX:onReq");
    }


    @Override
    public void onResp(BaseResp resp) {
        LogFacade.debugObject("==== wx onResp ====");
        // Mini-program returns are handled before errCode is checked, so they never reach the
        // SendAuth cast below.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // finish only schedules the close, so the rest of this branch still runs.
            finish();
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extMsg = launchMiniProgramResp.extMsg;
            // extMsg is the JSON text the mini-program sends back; the parsed bean is wrapped in a
            // WxEvent and posted through AppUtils.post.
            WxBean wxBean = WxBean.getBean(extMsg);
            AppUtils.post(new WxEvent(wxBean));
            return;
        }
        // The no-argument Handler binds to the current thread's looper; onResp is reached from
        // onCreate, so handleMessage runs on the main thread even when messages are sent from the
        // network thread below.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Message 1 means a WeChat bind succeeded; message 0, sent after a WeChat login,
                // takes the else branch.
                if (msg.what == 1) {
                    ToastUtil.showResToastLong(R.string.bind_success, mActivity);
                } else {
                    LoginPhone.shouldFinish = true;
                    // Non-VIP users are sent to a VIP page chosen from config: VipActivityV2 for
                    // the image-to-text app, otherwise vipPageType 10 gives VipActivity3, 2 gives
                    // VipActivity2, and any other value, such as 5, gives VipActivity.
                    if (!UserResultData.isVip(WXEntryBaseActivity.this)) {
                        if (VipConfig.isImageToTextApp()) {
                            startActivity(new Intent(mActivity, VipActivityV2.class));
                        } else {
                            if (VipConfig.vipPageType == 10) {
                                startActivity(new Intent(mActivity, VipActivity3.class));
                            } else if (VipConfig.vipPageType == 2) {
                                startActivity(new Intent(mActivity, VipActivity2.class));
                            } else {
                                startActivity(new Intent(mActivity, VipActivity.class));
                            }
                        }
                    }
                }
                // Both message kinds end here, so each successful bind or login hides loading and
                // closes the activity.
                hiddenLoading();
                finish();
            }
        };
        // Only ERR_OK continues; a cancelled, denied or otherwise failed response closes the
        // activity at once.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes that any ERR_OK response other than a mini-program launch is an
                // auth response.
                String code = ((SendAuth.Resp) resp).code;
                // The token URL carries the app id, app secret and the one-time auth code; the
                // base address passes through PubApi.onServer before the query is appended.
                final String url = new StringBuffer(PubApi.onServer("https://api.weixin.qq.com/sns/oauth2/access_token?"))
                        .append("appid=").append(VipConfig.wxAppId)
                        .append("&secret=").append(VipConfig.appSecret)
                        .append("&code=").append(code)
                        .append("&grant_type=authorization_code").toString();
                // Loading is shown before the thread starts; every exit path inside the thread
                // hides it again.
                showLoading();
                // Both HTTP calls run off the main thread; the callbacks report through the
                // handler or finish directly.
                new Thread() {
                    @Override
                    public void run() {
                        // A null or malformed body makes the JSONObject constructor throw, which
                        // the outer catch turns into hiding loading and finishing, with no toast.
                        String accessTokenResponse = HttpUtils.getString(url);
                        try {
                            JSONObject accessTokenJson = new JSONObject(accessTokenResponse);
                            // getString throws if access_token or openid is missing, for example
                            // when the token endpoint returns an error object instead, and control
                            // jumps to the outer catch.
                            String userInfoUrl = new StringBuffer(PubApi.onServer("https://api.weixin.qq.com/sns/userinfo?"))
                                    .append("access_token=").append(accessTokenJson.getString("access_token"))
                                    .append("&openid=").append(accessTokenJson.getString("openid")).toString();

                            String userInfoText = HttpUtils.getString(userInfoUrl);
                            LogFacade.debugObject("wx:" + userInfoText);
                            JSONObject userInfo = new JSONObject(userInfoText);
                            LogFacade.debugObject(userInfo);
                            // The flag is cleared before the request is made, so a later WeChat
                            // auth is treated as a login unless the binding screen sets the flag
                            // again.
                            if (LoginBindPhoneActivity.wxLoginPending) {
                                LoginBindPhoneActivity.wxLoginPending = false;
                                // Binding sends the stored login token together with the WeChat
                                // openid and unionid; a profile without unionid throws here and
                                // lands in the outer catch.
                                PayApiUtils.bindWx(WXEntryBaseActivity.this, UserResultData.getToken(WXEntryBaseActivity.this),
                                        userInfo.getString("openid"), userInfo.getString("unionid"), new HttpUtils.ResponseCallback() {
                                            @Override
                                            public void onResponse(String data, Throwable e) {
                                                // Null or empty data counts as a network failure;
                                                // the Throwable argument is not inspected.
                                                if (!TextUtils.isEmpty(data)) {
                                                    UserResultData userResultData;
                                                    try {
                                                        userResultData = UserResultData.handLoginResult(WXEntryBaseActivity.this, data);
                                                        // Only code 200 counts as bound; the WeChat nickname
                                                        // and avatar are uploaded before message 1 is sent.
                                                        if (userResultData.code == 200) {
                                                            UserResultData.uploadUser(WXEntryBaseActivity.this,
                                                                    userInfo.optString("nickname"),
                                                                    userInfo.optString("headimgurl"));

                                                            handler.sendEmptyMessage(1);
                                                        } else {
                                                            // Any other code records a bind-failure event and
                                                            // shows the server's message if it has one.
                                                            PaySEventUtils.onEvent("VIP_loginActivity_phone_bind_fail");
                                                            ToastUtil.showMessageIfNotEmpty(mActivity, userResultData.message);
                                                            hiddenLoading();
                                                            finish();
                                                        }
                                                    } catch (Throwable throwable) {
                                                        ToastUtil.showResToastLong(R.string.net_error, mActivity);
                                                        hiddenLoading();
                                                        finish();
                                                    }
                                                } else {
                                                    ToastUtil.showResToastLong(R.string.net_error, mActivity);
                                                    hiddenLoading();
                                                    finish();
                                                }
                                            }
                                        });
                            } else {
                                // Login sends only openid and unionid; the stored token is not
                                // used on this path.
                                PayApiUtils.loginByWX(WXEntryBaseActivity.this, userInfo.getString("openid"),
                                        userInfo.getString("unionid"), new HttpUtils.ResponseCallback() {
                                            @Override
                                            public void onResponse(String data, Throwable e) {
                                                LogFacade.debugObject("myhttp:" + data);
                                                if (!TextUtils.isEmpty(data)) {
                                                    try {
                                                        // Unlike the bind path, message 0 follows whenever
                                                        // handLoginResult, getAndBindOid and the profile
                                                        // upload all return without throwing.
                                                        UserResultData.handLoginResult(WXEntryBaseActivity.this, data);
                                                        UUIDUtil.getAndBindOid(mActivity);
                                                        UserResultData.uploadUser(WXEntryBaseActivity.this,
                                                                userInfo.optString("nickname"),
                                                                userInfo.optString("headimgurl"));

                                                        handler.sendEmptyMessage(0);
                                                    } catch (Throwable throwable) {
                                                        ToastUtil.showResToastLong(R.string.net_error, mActivity);
                                                        hiddenLoading();
                                                        finish();
                                                    }
                                                } else {
                                                    ToastUtil.showResToastLong(R.string.net_error, mActivity);
                                                    hiddenLoading();
                                                    finish();
                                                }
                                            }
                                        });
                            }
                        } catch (Throwable throwable) {
                            hiddenLoading();
                            finish();
                        }
                    }
                }.start();
                break;
            default:
                // A non-OK code, such as the user cancelling in WeChat, closes the activity
                // without a toast.
                finish();

        }

    }
}
