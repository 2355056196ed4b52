/*
 * Splash load listener for TouTiaoSplashActivity2 that matches TouTiaoSplashListener except for
 * its log text. Failures clear adShown and call finishSplash, load success sets adShown, and
 * render success shows the ad in splashContainer.
 */
package app.splash.callbacks;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.obmeren.channel.ad.TouTiaoSplashActivity2;

import app.log.LogFacade;

public final class TouTiaoSplashLoadListener implements TTAdNative.CSJSplashAdListener {
    public final TouTiaoSplashActivity2 activity;

    public TouTiaoSplashLoadListener(TouTiaoSplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashLoadFail(CSJAdError csjAdError) {
        activity.adShown = false;
        activity.finishSplash();
        LogFacade.debugObject("ad error1:"+csjAdError.getMsg());
    }

    @Override
    public final void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        activity.adShown = true;
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        activity.adShown = false;
        activity.finishSplash();
        // Logs both the error message and its numeric code; a message M with code C gives
        // "onSplashRenderFail ================M, code:C".
        LogFacade.debugObject("onSplashRenderFail ================"+csjAdError.getMsg()+", code:"+csjAdError.getCode());
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        TouTiaoSplashActivity2.showSplashAd(activity, csjSplashAd, activity.splashContainer);
    }

}
