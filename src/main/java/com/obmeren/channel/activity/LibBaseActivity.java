/*
 * Adds ad loading, WeChat sign-in and a login-then-pay flow on top of the payment base activity.
 * Interstitial and feed ads are skipped for VIP users, and nothing is loaded for an empty code ID.
 * Each load creates a fresh TTAdNative and passes results to listener classes that receive this
 * activity. The latest feed ad is kept in nativeExpressAd so onDestroy can release it. zjzStartPay
 * first makes sure the user is logged in by device UUID, then calls itself again to reach the
 * Alipay or WeChat Pay branch.
 */
package com.obmeren.channel.activity;

import app.base2.VipConfig;
import app.config2.AdConfig;
import app.log.LogFacade;
import app.util.AppUtils;
import app.util.HttpUtils;
import app.util.ToastUtil;
import ads.DislikeListener;
import ads.ExpressAdListener;
import ads.FullScreenAdListener;
import ads.RewardAdListener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.login.LoginBindPhoneActivity;
import com.me.maccount.PayApiUtils;
import com.me.maccount.PayBaseActivity;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.UUIDUtil;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class LibBaseActivity extends PayBaseActivity {
    /**
     * Set to the container given to the most recent CN_loadTTNativeAd call that got past the VIP
     * and empty code ID checks.
     */
    public ViewGroup adContainer;
    public TTAdNative fullScreenAdNative;
    public TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Holds the first ad of the latest feed load. It is overwritten by each successful load and
     * destroyed in onDestroy.
     */
    public TTNativeExpressAd nativeExpressAd;

    public IWXAPI wxApi;

    @Override
    public final void CN_initAndLoadNewChaAd(String codeId, boolean logHot) {
        //vip用户不显示插屏
        if (UserResultData.isVip(this)) {
            LogFacade.log("vip 不显示插屏");
            return;
        }
        // A new loader is created on every non-VIP call, even when codeId is empty and nothing is
        // then loaded.
        fullScreenAdNative = TTAdSdk.getAdManager().createAdNative(getApplicationContext());
        LogFacade.log("开始加载TT插屏 ， codeId = " + codeId);
        if (!TextUtils.isEmpty(codeId)) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            // Showing the ad after it loads is left to FullScreenAdListener, which receives logHot
            // unchanged.
            fullScreenAdNative.loadFullScreenVideoAd(adSlot, new FullScreenAdListener(this, logHot));
        }
    }


    public TTAdNative rewardAdNative;
    /**
     * Set to true when the reward video loads or is cached. Nothing here resets it to false, so it
     * stays true for the rest of the activity's life.
     */
    public boolean rewardReady = false;
    @Override
    public final void CN_initRewardAd() {
        // Without a reward code ID the method returns early: nothing is loaded and the click event
        // is not reported.
        if (TextUtils.isEmpty(AdConfig.shareId))
            return;
        PaySEventUtils.onEvent("VIP_DIALOG_REWARD_CLICK");
        rewardAdNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.shareId)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("tag123")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        rewardAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String reason) {
                // The SDK's error reason is shown to the user. If the reason is empty, nothing is
                // shown.
                ToastUtil.showMessageIfNotEmpty(LibBaseActivity.this, reason);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The flag is set just before the check below, so a loaded reward ad is always
                // shown right away. The cached callbacks only update the flag.
                rewardReady = true;
                ad.setRewardAdInteractionListener(new RewardAdListener(LibBaseActivity.this));
                if (rewardReady) {
                    ad.showRewardVideoAd(LibBaseActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

                } else {
                    ToastUtil.showMessageIfNotEmpty(LibBaseActivity.this, "请先加载广告");
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
                rewardReady = true;
            }
        });
    }



    public TTAdNative mTTAdNative ;
    @Override
    public final void CN_loadTTNativeAd(final ViewGroup adContainer,String codeId,float screenWidth, final Activity context) {
        if (UserResultData.isVip(this)) {
            LogFacade.log("vip 不显示信息流");
            return;
        }
        LogFacade.log("加载原生广告:"+codeId);
        if (TextUtils.isEmpty(codeId))
            return;
        this.adContainer = adContainer;

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // The feed ad width is the screen width minus 24dp of margin. For example, a screenWidth
        // of 1080 with dp2px returning 72 gives 1008.
        float expressViewWidth = screenWidth - AppUtils.dp2px(this, 24.0F);
        float expressViewHeight = 0;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize((int) expressViewWidth, (int) expressViewHeight)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String msg) {
                LogFacade.log("CN_loadTTNativeAd error:" + i + " == " + msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogFacade.log("CN_loadTTNativeAd onNativeExpressAdLoad size:" + ads.size());
                // An empty list returns here so ads.get(0) cannot fail. Only one ad was requested,
                // so only the first is used.
                if (ads.size() == 0) {
                    return;
                }
                nativeExpressAd = ads.get(0);
                nativeExpressAd.setExpressInteractionListener(new ExpressAdListener(LibBaseActivity.this ));
                // The dislike callback is bound to the context argument, which may differ from
                // this activity.
                nativeExpressAd.setDislikeCallback(context, new DislikeListener(LibBaseActivity.this  ));
                if (nativeExpressAd != null) {
                    nativeExpressAd.render();
                    LogFacade.log("mTTAd.render() 1");
                }

            }
        });
    }



    public final void loginByWeChat() {
        PaySEventUtils.onEvent("VIP_loginActivity_wx_click");
        // The WeChat API is created and registered with the app ID on every tap, before the auth
        // request is sent.
        wxApi = WXAPIFactory.createWXAPI(this, VipConfig.wxAppId, true);
        wxApi.registerApp(VipConfig.wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo" ;
        req.state = "wechat_sdk_demo_test" ;
        wxApi.sendReq(req);
        // The static flag is raised after the request is sent, marking that a WeChat auth result
        // is now awaited.
        LoginBindPhoneActivity.wxLoginPending =true;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        if (nativeExpressAd != null) {
            // The feed ad is destroyed and its reference dropped, so the SDK object does not
            // outlive the activity.
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
    }


    @Override
    public final void zjzStartPay() {
        if (!UserResultData.isLogin()) {
            // When not logged in, the method first logs in with the device UUID. Paying happens
            // only through the callback's retry.
            showLoading();

            try {
                PayApiUtils.loginByUUID(this, UUIDUtil.getUUID(this),new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String response, Throwable error) {
                        // On an empty response the loading indicator is hidden and a message
                        // is shown.
                        if (!TextUtils.isEmpty(response)) {
                            UserResultData.handLoginResult(response);
                            UUIDUtil.getAndBindOid(mActivity);
                            hiddenLoading();
                            if (UserResultData.isLogin()) {
                                // This call happens only after isLogin is true, so the retry goes
                                // straight to the payment branch and cannot loop.
                                zjzStartPay();
                            } else {
                                showLoginFailed();
                            }
                        } else {
                            hiddenLoading();
                            showLoginFailed();
                        }
                    }
                });
            } catch (Throwable e) {
                // If starting the request throws, the exception is only printed. The method still
                // returns below without paying.
                e.printStackTrace();
            }
            return;
        }
        // 1 = Alipay, otherwise WeChat Pay
        if (curPayType == 1) {
            startAliPay(VipConfig.priceCode);
        } else {
            wxpay(VipConfig.priceCode);
        }

    }

    private void showLoginFailed() {
        // The toast is posted to the UI thread so it works whichever thread runs the HTTP
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showResToastLong(com.me.maccount.R.string.net_error, LibBaseActivity.this);
            }
        });
    }

}
