/*
 * Splash load listener for TouTiaoSplashActivity2. Load success sets adShown, and render success
 * shows the ad in splashContainer through showSplashAd. Either a load or a render failure clears
 * adShown, calls finishSplash and logs.
 */
package app.splash.callbacks;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.obmeren.channel.ad.TouTiaoSplashActivity2;

import app.log.LogFacade;

public final class TouTiaoSplashListener implements TTAdNative.CSJSplashAdListener {
    public final TouTiaoSplashActivity2 activity;

    public TouTiaoSplashListener(TouTiaoSplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashLoadFail(CSJAdError csjAdError) {
        // adShown is set false before finishSplash, so it is already false when finishSplash runs.
        activity.adShown = false;
        activity.finishSplash();
        LogFacade.debugObject("ad error:"+csjAdError.getMsg());
    }

    @Override
    public final void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        activity.adShown = true;
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        activity.adShown = false;
        activity.finishSplash();
        LogFacade.debugObject("onSplashRenderFail =================");
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        // The ad is shown only after rendering succeeds, not on load success.
        TouTiaoSplashActivity2.showSplashAd(activity, csjSplashAd, activity.splashContainer);
    }
}
