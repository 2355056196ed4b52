/*
 * A channel-specific main activity that adds three things: an app update check, a privacy-policy
 * grant report, and a native express ad shown in the back dialog. checkVersion sets up XUpdate
 * globally and then starts one update request for the given URL. CN_loadTTBackAd inflates the back
 * dialog, finds its ad container and asks for one ad asynchronously. The load callback stores the
 * result in expressAd, which CN_showTTAd later renders. That means CN_showTTAd has an effect only
 * after a load has succeeded.
 */
package com.obmeren.channel.activity;

import app.config2.AdConfig;
import ads.MainDislikeListener;
import ads.MainExpressAdListener;
import app.login.ReportFailureCallback;
import app.log.LogFacade;
import app.util.SkinUtils;

import updatefailure.UpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import android.content.pm.PackageInfo;
import android.os.Bundle;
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
import com.xuexiang.xupdate.XUpdate;

import java.util.List;

public class LibBaseMainActivity extends PubBaseMainActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    // Configures the global update settings, then asks the update URL through XUpdate.
    @Override
    public final void checkVersion(String url) {
        // If the package info can't be read, the versionCode parameter sent is -1 instead of a
        // real code.
        PackageInfo info = UpdateUtils.getPackageInfo(this);
        // The global settings are applied on every call, before the request below, so the request
        // picks up the versionCode and appKey parameters, the failure listener and the
        // OkHttp-based HTTP service.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)
                .isGet(true)
                .isAutoMode(false)
                .param("versionCode", info != null ? info.versionCode : -1)
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new UpdateFailureListener())
                .supportSilentInstall(false)
                .setIUpdateHttpService(new OKHttpUpdateHttpService())
                .init(getApplication());
        // This is a per-request builder: the custom parser reads the response and the custom
        // prompter presents it, with background download allowed.
        XUpdate.newBuild(this)
                .updateUrl(url)
                .updateParser(new CustomUpdateParser(this))
                .updatePrompter(new CustomUpdatePrompter(this))
                .supportBackgroundUpdate(true)
                .update();
    }

    @Override
    public final void initMobPolicy() {
        super.initMobPolicy();
        // The grant result is reported as true after the superclass policy setup has run.
        MobSDK.submitPolicyGrantResult(true, new ReportFailureCallback());
    }

    // Toutiao native express ad shown in the back dialog

    public TTAdNative nativeAdLoader;
    /**
     * The ad view holder inside the back dialog; it is emptied when the ad load fails.
     */
    public ViewGroup adContainer;


    @Override
    public final void CN_loadTTBackAd() {
        // The dialog is inflated first so that the container lookup on the next line has a view
        // tree to search.
        backView = SkinUtils.inflateSkinView(null, R.layout.app_back_dialog, this);
        adContainer = backView.findViewById(R.id.native_ad_container);
        nativeAdLoader = TTAdSdk.getAdManager().createAdNative(this);
        // The slot asks for a single ad for AdConfig.drawId, with deep links allowed.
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
                        // Clearing the container on error keeps no leftover ad view in the dialog.
                        if (adContainer != null) adContainer.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        LogFacade.debugObject("ad onNativeExpressAdLoad size:" + ads.size());
                        // An empty list leaves expressAd as it was, either null or an earlier ad.
                        if (ads.size() == 0) return;
                        // Only the first ad is kept; its click and dislike events are handled by
                        // listeners that hold this activity.
                        expressAd = ads.get(0);
                        expressAd.setExpressInteractionListener(new MainExpressAdListener(LibBaseMainActivity.this));
                        expressAd.setDislikeCallback(LibBaseMainActivity.this, new MainDislikeListener(LibBaseMainActivity.this));
                    }

                });
    }

    /**
     * Set only by the asynchronous load callback, so it stays null until a load succeeds.
     */
    public TTNativeExpressAd expressAd;

    @Override
    public final void CN_showTTAd() {
        // Without a loaded ad this call does nothing.
        if (expressAd != null) {
            expressAd.render();
            LogFacade.debugObject("mTTAd.render() 1");
        }
    }
}
