/*
 * Handles splash callbacks for the mediated load started by SdkInitCallback. Load failure clears
 * mainStarted, calls gotoMain and logs the error, and load success sets mainStarted. Render
 * success shows the ad in splashContainer.
 */
package app.splash.callbacks;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.obmeren.channel.ad.LibSplashActivity;

import app.log.LogFacade;

public final class LibSplashMediationListener implements TTAdNative.CSJSplashAdListener {
    public final LibSplashActivity activity;

    public LibSplashMediationListener(LibSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashLoadFail(CSJAdError csjAdError) {
        activity.mainStarted = false;
        activity.gotoMain();
        LogFacade.debugObject("ad error1:"+csjAdError.getMsg());
    }

    @Override
    public final void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        activity.mainStarted = true;
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        // Render failure here only clears mainStarted; unlike the load-failure path, gotoMain is
        // not called from this callback.
        activity.mainStarted = false;
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        LibSplashActivity.showSplashAd(activity, csjSplashAd, activity.splashContainer);
    }
}
