/*
 * Ad-interaction listener for the shown splash. Only closing the ad does anything, calling
 * gotoMain to leave the splash; clicks and shows are ignored.
 */
package app.splash.callbacks;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.obmeren.channel.ad.LibSplashActivity;

public final class SplashAdCloseListener implements CSJSplashAd.SplashAdListener {

    public final LibSplashActivity activity;

    public SplashAdCloseListener(LibSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashAdClick(CSJSplashAd csjSplashAd) {
    }

    @Override
    public final void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
        activity.gotoMain();
    }

    @Override
    public final void onSplashAdShow(CSJSplashAd csjSplashAd) {
    }
}
