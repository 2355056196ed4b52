/*
 * Handles the non-mediated splash ad load for the splash activity. A load or render failure clears
 * mainStarted and sends the user on through gotoMain. A successful load sets mainStarted, and a
 * successful render hands the ad to showSplashAd with the activity's splashContainer.
 */
package app.splash.callbacks;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.obmeren.channel.ad.LibSplashActivity;

import app.config2.AdConfig;

public final class LibSplashAdListener implements TTAdNative.CSJSplashAdListener {

    public final LibSplashActivity activity;

    public LibSplashAdListener(LibSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashLoadFail(CSJAdError csjAdError) {
        activity.mainStarted = false;
        activity.gotoMain();
        // Builds the text "ad error:<msg>pkg:<package>ID:" and passes the configured splash id as
        // a separate argument for appendAndLog to add; this runs after gotoMain has already been
        // called.
        CommonUtils.appendAndLog(new StringBuilder("ad error:")
                .append(csjAdError.getMsg())
                .append("pkg:")
                .append(activity.getPackageName())
                .append("ID:"), AdConfig.splashId);
    }

    @Override
    public final void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        activity.mainStarted = true;
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        activity.mainStarted = false;
        activity.gotoMain();
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        LibSplashActivity.showSplashAd(activity, csjSplashAd, activity.splashContainer);
    }
}
