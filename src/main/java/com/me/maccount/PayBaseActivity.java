/*
 * Adds login and payment flows to a shared activity base: the VIP dialog, one-key or SMS login,
 * and WeChat and Alipay orders. mobPreVerify initialises Mob SecVerify and writes
 * VipConfig.mobPreVerifySuccess from its pre-fetch callbacks, and login() reads that flag to
 * choose one-key verification or the LoginPhone screen. A one-key token goes through loginOnekey
 * to the server, and non-VIP users are then sent to a VIP page. Both payment methods first create
 * an order through PayApiUtils with the saved token. WeChat orders go to the WeChat SDK, while
 * Alipay runs on a worker thread and reports back through mHandler.
 */
package com.me.maccount;

import app.util.HttpUtils;
import app.util.PrefsUtils;
import app.util.ToastUtil;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.login.LoginPhone;
import com.login.MyLoginAdapter;
import com.mob.MobSDK;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.obmeren.publicklib.model.PayResult;
import com.obmeren.publicklib.model.PubBaseActivity;
import com.obmeren.publicklib.model.UserResultData;
import com.obmeren.publicklib.model.VipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import app.log.LogFacade;

import app.base2.VipConfig;

import org.json.JSONObject;

public class PayBaseActivity extends PubBaseActivity {
    /**
     * Set from the order response's orderNum just before the WeChat request is sent, so it names
     * the latest WeChat order. It holds an empty string if the response lacks that key.
     */
    public String currentWxOrderNum;
    /**
     * Guard for actions that need an account: returns true when already logged in, otherwise
     * starts login() and returns false, so the caller should stop.
     */
    public boolean openLogin() {
        if (!UserResultData.isLogin(this)) {
            login();
            return false;
        }
        return true;
    }


    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * looper and brings the Alipay result from the worker thread in startAliPay back to the UI. It
     * acts only on what == 1.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            LogFacade.debugObject(msg);
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is the only status treated as success. Any other status, including
                    // null when the map lacks one, goes to aliPayFail with the result text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        aliPaySuccess();
                    } else {
                        aliPayFail(resultInfo);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * The one-argument form uses the a_v_content text, and showVipSyncDialog differs only by using
     * sync_v_content.
     */
    @Override
    public void showVipDialog(String from) {
        showVipDialog(from, getString(R.string.a_v_content));

    }
    public void showVipSyncDialog(String from) {
        showVipDialog(from, getString(R.string.sync_v_content));

    }
    /**
     * 解锁专业版的弹窗
     */
    public void showVipDialog(String from, String content) {
        // Because the second argument is true, this records both the from id and "BUY_" plus that
        // id.
        PaySEventUtils.onEvent(from, true);

        // When mActivity is null the dialog is hosted by this activity. Each call builds a new
        // dialog and replaces dialogVipCheck.
        dialogVipCheck = new VipDialog(mActivity == null ? this : mActivity,
                R.layout.dialog_vip_tip, true);

        dialogVipCheck.setTitle(getString(R.string.a_v_title));
        // Null or empty content falls back to the a_v_content text, so callers may pass null.
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.a_v_content );
        }
        dialogVipCheck.setContent(content);


        dialogVipCheck.setDoneListner(new VipDialog.DialogCheckDoneListner() {

            @Override
            public void onDone() {
                PaySEventUtils.onEvent("VIP_DIALOG_UPLOAD_CLICK");
               // With forced login on, a user who is not logged in, or only logged in by UUID, is
               // sent to login() instead, and must press the button again afterwards.
               if (VipConfig.isForceLogin) {
                    if (!UserResultData.isLogin() || UserResultData.isLoginByUUID()) {
                        login();
                        return;
                    }
                }

                // Image-to-text apps always get VipActivityV2. Otherwise vipPageType 10 gives
                // VipActivity3, 2 gives VipActivity2, and any other value, such as 0, gives
                // VipActivity. loginOnekey repeats this choice, so change both together.
                if (VipConfig.isImageToTextApp()) {
                    startActivity(new Intent(mActivity, VipActivityV2.class));
                } else {
                    if (VipConfig.vipPageType == 10) {
                        startActivity(new Intent(mActivity, VipActivity3.class));
                    } else  if (VipConfig.vipPageType == 2) {
                        startActivity(new Intent(mActivity, VipActivity2.class));
                    } else {
                        startActivity(new Intent(mActivity, VipActivity.class));
                    }
                }


            }

            @Override
            public void onCancle() {
                // Dismissing the dialog without buying prepares a reward ad instead.
                CN_initRewardAd();
            }
        });

        dialogVipCheck.show();

    }

    @Override
    public void login() {
        LogFacade.debugObject("PubBaseConfig.mobPreVerifySuccess:" + VipConfig.mobPreVerifySuccess + ", SecVerify.isVerifySupport():"
                + SecVerify.isVerifySupport());
        // One-key login is tried only after a successful pre-fetch in mobPreVerify on a supported
        // device. In every other case the SMS screen LoginPhone opens directly.
        if (VipConfig.mobPreVerifySuccess && SecVerify.isVerifySupport()) {
            SecVerify.setTimeOut(2000);
            // Each callback below hides this loading indicator, so any new callback must hide it
            // too.
            showLoading();
            SecVerify.verify(new VerifyCallback() {
                /**
                 * 授权验证成功回调
                 */
                @Override
                public void onComplete(VerifyResult data) {
                    LogFacade.debugObject("login isVerifySupport ---onComplete");
                    // 将token等返回数据发送给应用服务端
                    hiddenLoading();
                    // loginOnekey shows its own loading indicator while the token is sent to the
                    // server.
                    loginOnekey(data);

                }

                /**
                 * 授权验证失败回调
                 */
                @Override
                public void onFailure(VerifyException e) {
                    hiddenLoading();

                    LogFacade.debugObject("login isVerifySupport ---onFailure");
                    LogFacade.error(e.getMessage() + ", " + "code = " +
                            e.getCode() + ", " + e.getCause());
                    // A failure and a request for another login method both fall back to
                    // LoginPhone, while a user cancel only hides the loading indicator.
                    startActivity(new Intent(PayBaseActivity.this.mActivity, LoginPhone.class));
                }

                @Override
                public void onOtherLogin() {
                    LogFacade.debugObject("login isVerifySupport ---onOtherLogin");
                    hiddenLoading();
                    // 跳转到短信验证登录页
                    startActivity(new Intent(PayBaseActivity.this.mActivity, LoginPhone.class));
                }

                @Override
                public void onUserCanceled() {
                    LogFacade.debugObject("login isVerifySupport ---onUserCanceled");
                    hiddenLoading();
                }
            });
        } else {
            startActivity(new Intent(mActivity, LoginPhone.class));
        }

    }

    public void wxpay(String code) {
        showLoading();
        // The server creates the order for the given plan code, authorised by the token string
        // saved in prefs.
        PayApiUtils.createOrderWx(code, PrefsUtils.getString2(this, "token"), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable t) {
                hiddenLoading();
                LogFacade.debugObject("result:" + result);
                // An empty response ends the flow silently, because loading is already hidden and
                // no message is shown.
                if (TextUtils.isEmpty(result)) {

                    return;
                }

                try {
                    // All order fields come from the nested data object. If it is missing, the
                    // optString calls throw and the catch block logs the error and shows the retry
                    // toast.
                    JSONObject data = new JSONObject(result).optJSONObject("data");


                    // The API object is created and registered with VipConfig.wxAppId on every
                    // call, before the request is sent.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(PayBaseActivity.this, VipConfig.wxAppId);
                    wxapi.registerApp(VipConfig.wxAppId);
                    PayReq req = new PayReq();
                    currentWxOrderNum = data.optString("orderNum");
                    req.appId = data.optString("appid");
                    req.partnerId = data.optString("mch_id");   //微信商户号
                    req.prepayId = data.optString("prepay_id");
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = data.optString("nonce_str");
                    // By default the timestamp is the local clock in milliseconds as a decimal
                    // string, and sign is the fixed package text. For isSaomiaowangApp, both come
                    // from the server and signType is set to empty.
                    req.timeStamp = System.currentTimeMillis() + "";
                    req.sign = "Sign=WXPay";
                    if (VipConfig.isSaomiaowangApp()) {
                        req.signType = "";
                        req.timeStamp = data.optString("timestamp");
                        req.sign = data.optString("sign");
                    }


                    wxapi.sendReq(req);
                    // isPaying is set only after the request is handed to WeChat, so a failed
                    // order leaves it unchanged.
                    isPaying = true;
                } catch (Throwable t2) {
                    LogFacade.error(t2+"");
                    ToastUtil.showMessageIfNotEmpty(PayBaseActivity.this, "创建订单异常，请重试");
                }


            }
        });
    }

    public void startAliPay(String code) {
        // Unlike wxpay, this shows no loading indicator, and an empty response does nothing. The
        // response's data field is the order string passed unchanged to the Alipay SDK.
        PayApiUtils.createOrderAli(code, PrefsUtils.getString2(this, "token"), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable t) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject data = new JSONObject(result);
                        final String orderInfo = data.optString("data");
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 waits until the payment ends, so it runs on the new thread
                                // started below and not on the UI thread.
                                PayTask alipay = new PayTask(PayBaseActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                // The result map is posted with what = 1, the only code mHandler
                                // handles, and mHandler then calls aliPaySuccess or aliPayFail on
                                // the main thread.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Throwable t2) {
                    ToastUtil.showMessageIfNotEmpty(PayBaseActivity.this, "发生异常，请稍后重试");
                }


            }
        });
    }

    /**
     * Sends the package name and the token, opToken and operator from SecVerify to the server. A
     * non-empty reply is stored as the login, the oid is bound, a non-VIP user sees a VIP page,
     * and then the view is refreshed. The outer catch covers failures before the request starts,
     * such as a null mActivity.
     */
    public void loginOnekey(VerifyResult data) {
        LogFacade.debugObject("mac:"+mActivity);

        showLoading();
        try {
            PayApiUtils.loginOneClick(mActivity, mActivity.getPackageName(), data.getToken(), data.getOpToken(), data.getOperator(), new HttpUtils.ResponseCallback() {
                @Override
                public void onResponse(String result, Throwable t) {
                    try {
                        LogFacade.debugObject("result :" + result);
                        if (!TextUtils.isEmpty(result)) {
                            UserResultData.handLoginResult(PayBaseActivity.this, result);
                            UUIDUtil.getAndBindOid(mActivity);
                            if (!UserResultData.isVip(PayBaseActivity.this)) {
                                if (VipConfig.isImageToTextApp()) {
                                    startActivity(new Intent(mActivity, VipActivityV2.class));
                                } else {
                                    if (VipConfig.vipPageType == 10) {
                                        startActivity(new Intent(mActivity, VipActivity3.class));
                                    } else  if (VipConfig.vipPageType == 2) {
                                        startActivity(new Intent(mActivity, VipActivity2.class));
                                    } else {
                                        startActivity(new Intent(mActivity, VipActivity.class));
                                    }
                                }

                            }
                            loginSuccessRefreshView();
                        }
                    } catch (Throwable throwable) {
                        LogFacade.debugObject(throwable);
                    }
                    // Reached after both success and failure of the callback body, so the loading
                    // indicator shown above is always hidden once a reply arrives.
                    hiddenLoading();
                }
            });
        } catch (Throwable e) {
            LogFacade.debugObject(e);
            hiddenLoading();
        }
    }
   /**
    * Must run before login() for one-key login to be offered. On a device without support it
    * returns early, leaving mobPreVerifySuccess unchanged and no adapter class set. The adapter
    * class is set right after preVerify is started, without waiting for its result.
    */
   @Override
   public void mobPreVerify(String appkey,String appsecret) {
       MobSDK.init(this,appkey,appsecret);

        // 仅在支持认证时继续
        boolean result = SecVerify.isVerifySupport();
        if (!result) {
            return;
        }
        SecVerify.setDebugMode(false);



        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                //预取号成功
                VipConfig.mobPreVerifySuccess = true;
            }

            @Override
            public void onFailure(VerifyException e) {
                LogFacade.debugObject("秒验预取号失败：" +  e.getMessage());
                // Failure clears the shared flag, so a later login() goes straight to LoginPhone.
                VipConfig.mobPreVerifySuccess = false;
                e.getCode();
                e.getMessage();
                Throwable cause = e.getCause();
                if (cause != null) {
                    cause.getMessage();
                }

                LogFacade.debugObject("onFailure:" + e.toString());
            }
        });


        // 设置自定义适配器
        SecVerify.setAdapterClass(MyLoginAdapter.class);
    }

}
