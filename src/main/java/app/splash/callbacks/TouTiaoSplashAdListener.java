/*
 * Splash ad-interaction listener for TouTiaoSplashActivity2. Click and show are only logged, while
 * close clears adShown and calls finishSplash.
 */
package app.splash.callbacks;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.obmeren.channel.ad.TouTiaoSplashActivity2;

import app.log.LogFacade;

public final class TouTiaoSplashAdListener implements CSJSplashAd.SplashAdListener {
    public final TouTiaoSplashActivity2 activity;

    public TouTiaoSplashAdListener(TouTiaoSplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashAdClick(CSJSplashAd csjSplashAd) {
        LogFacade.debugObject("onSplashAdClick =====");
    }

    @Override
    public final void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
        // Cleared before finishSplash is called, so the flag is already false while finishSplash
        // runs.
        activity.adShown = false;
        activity.finishSplash();
        LogFacade.debugObject("onSplashAdShowonSplashAdClose =====");
    }

    @Override
    public final void onSplashAdShow(CSJSplashAd csjSplashAd) {
        LogFacade.debugObject("onSplashAdShow =====");
    }
}
