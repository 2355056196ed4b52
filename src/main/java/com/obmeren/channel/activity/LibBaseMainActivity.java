package com.obmeren.channel.activity;

import app.config2.AdConfig;
import ads.MainDislikeListener;
import ads.MainExpressAdListener;
import app.login.ReportFailureCallback;
import app.log.LogFacade;
import app.util.SkinUtils;

import updatecheck.UpdateChecker;
import updatecheck.UpdateDownloader;
import updateconfig.UpdateConfig;
import updateconfig.UpdateRegistry;
import updatefailure.UpdateFailureListener;
import updatehandler.UpdateHandler;
import updatehttp.UpdateHttpService;
import updatelog.UpdateLog;
import updateutil.ImageReaderListener;
import updateutil.UpdateFlags;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mob.MobSDK;
import com.obmeren.channel.update.CustomUpdateParser;
import com.obmeren.channel.update.CustomUpdatePrompter;
import com.obmeren.channel.update.OKHttpUpdateHttpService;
import com.obmeren.cnlib.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateError;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends the shared main activity with update-check setup, Mob policy consent and a Toutiao
 * express ad in the back dialog.
 */
public class LibBaseMainActivity extends PubBaseMainActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    // Configures the global update settings and logs the update request.
    @Override
    public final void checkVersion(String url) {
        UpdateConfig config = UpdateConfig.get();
        // The tag literal is non-empty, so logging is enabled at priority 0 with the "[XUpdate]"
        // tag.
        if (!TextUtils.isEmpty("[XUpdate]")) {
            UpdateLog.enabled = true;
            UpdateLog.priority = 0;
            UpdateLog.tag = "[XUpdate]";
        } else {
            UpdateLog.enabled = false;
            UpdateLog.priority = 10;
            UpdateLog.tag = "";
        }
        UpdateLog.debug("\u8bbe\u7f6e\u5168\u5c40\u662f\u5426\u53ea\u5728wifi\u4e0b\u8fdb\u884c\u7248\u672c\u66f4\u65b0\u68c0\u67e5:false");
        config.isWifiOnly = false;
        UpdateLog.debug("\u8bbe\u7f6e\u5168\u5c40\u662f\u5426\u4f7f\u7528\u7684\u662fGet\u8bf7\u6c42:true");
        config.isGet = true;
        UpdateLog.debug("\u8bbe\u7f6e\u5168\u5c40\u662f\u5426\u662f\u81ea\u52a8\u7248\u672c\u66f4\u65b0\u6a21\u5f0f:false");
        config.isAutoMode = false;
        PackageInfo info = ImageReaderListener.getPackageInfo(this);
        // Sends -1 as versionCode when the package info can't be read.
        config.putParam(info != null ? info.versionCode : -1, "versionCode");
        config.putParam(getPackageName(), "appKey");
        config.failureListener = new UpdateFailureListener();
        UpdateFlags.silentInstall = false;
        OKHttpUpdateHttpService service = new OKHttpUpdateHttpService();
        UpdateLog.debug("\u8bbe\u7f6e\u5168\u5c40\u66f4\u65b0\u7f51\u7edc\u8bf7\u6c42\u670d\u52a1:"
                + OKHttpUpdateHttpService.class.getCanonicalName());
        config.httpService = service;
        UpdateError.init(config.context = getApplication());
        // Sorted copy of the global params, used only to build the log description below.
        TreeMap params = new TreeMap<>();
        ConcurrentHashMap entries = UpdateRegistry.entries;
        if (UpdateConfig.get().params != null) {
            params.putAll(UpdateConfig.get().params);
        }
        PromptEntity entity = new PromptEntity();
        UpdateHttpService httpService = UpdateConfig.get().httpService;
        UpdateChecker checker = UpdateConfig.get().checker;
        UpdateHandler primaryHandler = UpdateConfig.get().primaryHandler;
        UpdateHandler secondaryHandler = UpdateConfig.get().secondaryHandler;
        UpdateDownloader downloader = UpdateConfig.get().downloader;
        boolean isGet = UpdateConfig.get().isGet;
        boolean isWifiOnly = UpdateConfig.get().isWifiOnly;
        boolean isAutoMode = UpdateConfig.get().isAutoMode;
        new CustomUpdateParser(this);
        new CustomUpdatePrompter(this);
        entity.setSupportBackgroundUpdate(true);
        // Fails fast if no HTTP service is registered, before the cache directory is resolved or
        // the request is logged.
        if (httpService == null) {
            throw new NullPointerException("[UpdateManager.Builder] : updateHttpService == null");
        }
        String apkCacheDir = TextUtils.isEmpty(null) ? ImageReaderListener.getApkCacheDir() : null;
        new WeakReference<>(this);
        // This string is only logged; this method issues no request itself.
        String description = "XUpdate{mUpdateUrl='" + url + "', mParams=" + params + ", mApkCacheDir='" + apkCacheDir
                + "', mIsWifiOnly=" + isWifiOnly + ", mIsGet=" + isGet + ", mIsAutoMode=" + isAutoMode + "}";
        UpdateLog.debug("XUpdate.update()\u542f\u52a8:" + description);
    }

    @Override
    public final void initMobPolicy() {
        super.initMobPolicy();
        // Reports the policy as granted once the superclass has handled the policy step.
        MobSDK.submitPolicyGrantResult(true, new ReportFailureCallback());
    }

    // Toutiao native express ad shown in the back dialog

    public TTAdNative nativeAdLoader;
    public ViewGroup adContainer;


    @Override
    public final void CN_loadTTBackAd() {
        // The dialog and its container must exist before loading, because onError clears that
        // container.
        backView = SkinUtils.inflateSkinView(null, R.layout.app_back_dialog, this);
        adContainer = backView.findViewById(R.id.native_ad_container);
        nativeAdLoader = TTAdSdk.getAdManager().createAdNative(this);
        // Asks for a single ad; only the first one in the result list is kept.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.drawId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        nativeAdLoader.loadNativeExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Clears any leftover ad view so the dialog doesn't show a stale ad after
                        // a failed load.
                        if (adContainer != null) adContainer.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        LogFacade.debugObject("ad onNativeExpressAdLoad size:" + ads.size());
                        // An empty result leaves any earlier expressAd in place.
                        if (ads.size() == 0) return;
                        expressAd = ads.get(0);
                        // Listeners are attached before rendering, so render callbacks reach this
                        // activity.
                        expressAd.setExpressInteractionListener(new MainExpressAdListener(LibBaseMainActivity.this));
                        expressAd.setDislikeCallback(LibBaseMainActivity.this, new MainDislikeListener(LibBaseMainActivity.this));
                    }

                });
    }

    public TTNativeExpressAd expressAd;

    @Override
    public final void CN_showTTAd() {
        // Does nothing until an ad has loaded; render() may be called again on a later show.
        if (expressAd != null) {
            expressAd.render();
            LogFacade.debugObject("mTTAd.render() 1");
        }
    }
}
