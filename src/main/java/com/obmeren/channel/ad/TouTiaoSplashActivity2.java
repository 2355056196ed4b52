/*
 * Shows a standalone splash ad under a six-second limit: onCreate arms a delayed timeout message
 * and requests an ad, through mediation when VipConfig.isGromoreOpen is set and otherwise directly
 * with AdConfig.splashId. showSplashAd renders a loaded ad into the container, or closes the page
 * when there is none. adShown is the shared state: while it is false, the timeout and finishSplash
 * close the activity and clear LibAppOpenManager.splashLaunched, and once it is true they leave
 * the page open.
 */
package com.obmeren.channel.ad;

import app.util.AppUtils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.obmeren.cnlib.R;

import app.config2.AdConfig;
import app.log.LogFacade;
import app.splash.callbacks.PangleSplashRequestInfo;
import app.splash.callbacks.TouTiaoSplashListener;
import app.splash.callbacks.TouTiaoSplashAdListener;
import app.splash.callbacks.TouTiaoSplashLoadListener;
import app.base2.VipConfig;

import app.handler.WeakHandler;

/**
 * 穿山甲 SDK 开屏广告页。
 */

public class TouTiaoSplashActivity2 extends Activity implements WeakHandler.MessageCallback {
    /**
     * Carries the timeout message that handleMessage receives.
     */
    public final WeakHandler mHandler;
    /**
     * finishSplash and the timeout close the page only while this is false.
     */
    public boolean adShown;
    public TTAdNative ttAdNative;
    public FrameLayout splashContainer;

    public TouTiaoSplashActivity2() {
        mHandler = new WeakHandler(this);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1 && !adShown) { //广告加载超时，直接结束
            finishSplash();
        }
    }

    /**
     * finish() is followed by clearing LibAppOpenManager.splashLaunched; both are skipped once
     * adShown is true.
     */
    public final void finishSplash() {
        if (!adShown) {
            finish();
            LibAppOpenManager.splashLaunched = false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogFacade.debugObject("oncreate ---------------------------------");
        setContentView(R.layout.activity_toutiao_splash_x);
        this.findViewById(R.id.contain_layout).setVisibility(View.VISIBLE);
        splashContainer = findViewById(R.id.splash_container);
        // Message 1 fires after 6000 ms, matching the 6000 ms load timeout passed below, so a
        // stalled request still ends the page.
        mHandler.sendEmptyMessageDelayed(1, 6000L);
        LogFacade.debugObject("loadAd=======");
        if (VipConfig.isGromoreOpen) {
            LogFacade.debugObject("---加载聚合广告---");
            // The code id is fixed here, and the mediation request info carries AdConfig.splashId
            // and AdConfig.appId.
            String codeId = "YOUR_SPLASH_CODE_ID";
            if (TextUtils.isEmpty(codeId)) {
                finishSplash();
            } else {
                TTAdManager pAdManager = TTAdSdk.getAdManager();
                TTAdNative ttAdNative = pAdManager.createAdNative(this);
                // The accepted image size is the full screen, taken from the application's display
                // metrics.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setImageAcceptedSize(
                                getApplicationContext().getResources().getDisplayMetrics().widthPixels,
                                getApplicationContext().getResources().getDisplayMetrics().heightPixels)
                        .setMediationAdSlot(new MediationAdSlot.Builder().setMediationSplashRequestInfo(new PangleSplashRequestInfo(AdConfig.splashId, AdConfig.appId)).build())
                        .build();
                ttAdNative.loadSplashAd(adSlot, new TouTiaoSplashLoadListener(this), 6000);
            }
        } else {
            // The non-mediation path uses AdConfig.splashId as the code id. If it is empty the
            // page closes at once.
            String codeId = AdConfig.splashId;
            if (TextUtils.isEmpty(codeId)) {
                finishSplash();
            } else {
                LogFacade.debugObject("---加载非聚合开屏广告---");
                // Kept in the field, unlike the mediation path, which holds its TTAdNative in a
                // local.
                ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
                //创建开屏广告请求参数AdSlot,具体参数含义参考文档
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)  //广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this))
                        .build();
                //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
                ttAdNative.loadSplashAd(adSlot, new TouTiaoSplashListener(this), 6000);
            }
        }
    }

    /**
     * A null ad or container sets adShown to false first, so finishSplash does close the page.
     * Otherwise the icon layout is hidden, the activity's own container shown, and
     * TouTiaoSplashAdListener attached before showSplashView draws into the passed container.
     */
    public static void showSplashAd(TouTiaoSplashActivity2 activity, CSJSplashAd csjSplashAd, FrameLayout splashContainer) {
        if (csjSplashAd == null || splashContainer == null) {
            activity.adShown = false;
            activity.finishSplash();
        } else {
            activity.findViewById(R.id.layout_icon).setVisibility(View.GONE);
            activity.splashContainer.setVisibility(View.VISIBLE);
            csjSplashAd.setSplashAdListener(new TouTiaoSplashAdListener(activity));
            csjSplashAd.showSplashView(splashContainer);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
