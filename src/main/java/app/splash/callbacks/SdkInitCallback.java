/*
 * Reacts to the ad SDK's init result for the splash activity, and an init failure clears
 * mainStarted and goes to the main screen. On success with VipConfig.isGromoreOpen set, a mediated
 * splash load sized to the display is sent with LibSplashMediationListener. Otherwise the activity
 * keeps a new TTAdNative, arms a delayed handler message and loads a splash for AdConfig.splashId
 * with LibSplashAdListener. Both loads pass the same 6000 timeout.
 */
package app.splash.callbacks;

import app.util.AppUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.obmeren.channel.ad.LibSplashActivity;

import app.config2.AdConfig;

import app.base2.VipConfig;

public final class SdkInitCallback implements TTAdSdk.Callback {
    public final LibSplashActivity activity;

    public SdkInitCallback(LibSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void fail(final int i, final String s) {
        activity.mainStarted = false;
        activity.gotoMain();
    }

    @Override
    public final void success() {

        if (VipConfig.isGromoreOpen) {
            // Mediated load through a fixed code id with Pangle request info
            TTAdSdk.getAdManager().createAdNative(activity)
                    .loadSplashAd(new AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID")
                    .setImageAcceptedSize(activity.getApplicationContext().getResources().getDisplayMetrics().widthPixels,
                    activity.getApplicationContext().getResources().getDisplayMetrics().heightPixels)
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                    .setMediationSplashRequestInfo(new PangleSplashRequestInfo(AdConfig.splashId, AdConfig.appId)).build()).build(),
                    new LibSplashMediationListener(activity), 6000);
        } else {
            activity.ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            // Message 1 is posted after 6000 ms, the same span as the load timeout below, so the
            // handler gets a turn even when no listener callback arrives.
            activity.handler.sendEmptyMessageDelayed(1, 6000L);
            AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.splashId).setSupportDeepLink(true)
                    .setImageAcceptedSize(AppUtils.getScreenWidth(activity), AppUtils.getScreenHeight(activity)).build();
            activity.ttAdNative.loadSplashAd(slot, new LibSplashAdListener(activity), 6000);
        }
    }
}
