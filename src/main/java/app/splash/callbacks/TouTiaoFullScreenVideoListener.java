/*
 * Loads and shows a full-screen video ad for TouTiaoSplashActivityNewCha. A load stores the ad in
 * mttFullVideoAd and attaches an interaction listener that logs each event, sets adLocked when the
 * ad shows and finishes the activity when it closes. When the video is cached, pendingFlag is set,
 * and because showWhenCached is always true, the ad is shown at once with the HOME_GET_PROPS
 * scene. Load errors are only logged.
 */
package app.splash.callbacks;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obmeren.channel.ad.TouTiaoSplashActivityNewCha;

import app.async.StringUtils;

import app.log.LogFacade;

public final class TouTiaoFullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
    public final TouTiaoSplashActivityNewCha cha;
    public final boolean showWhenCached;

    public TouTiaoFullScreenVideoListener(TouTiaoSplashActivityNewCha cha) {
        this.cha = cha;
        this.showWhenCached = true;
    }

    @Override
    public final void onError(int i, String s) {
        // Nothing is shown and the activity is not finished on error; only the message is logged.
        StringUtils.logMessage("ad error:", s);
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
        cha.mttFullVideoAd = tTFullScreenVideoAd;
        tTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public final void onAdClose() {
                LogFacade.debugObject("onAdClose");
                // Closing the video ends the hosting activity.
                cha.finish();
            }

            @Override
            public final void onAdShow() {
                LogFacade.debugObject("onAdShow");
                // Records that the ad has been put on screen.
                cha.adLocked = true;
            }

            @Override
            public final void onAdVideoBarClick() {
                LogFacade.debugObject("onAdVideoBarClick");
            }

            @Override
            public final void onSkippedVideo() {
                LogFacade.debugObject("onSkippedVideo");

            }

            @Override
            public final void onVideoComplete() {
                LogFacade.debugObject("onVideoComplete");
            }
        });
    }

    @Override
    public final void onFullScreenVideoCached() {
        cha.pendingFlag = true;
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
        cha.pendingFlag = true;
        LogFacade.debugObject("onFullScreenVideoCached");
        if (showWhenCached) {
            LogFacade.debugObject("showNewChaAd");
            if (tTFullScreenVideoAd != null && cha.pendingFlag) {
                // The activity hosts the video, and null is passed as the scene description.
                tTFullScreenVideoAd.showFullScreenVideoAd(cha, TTAdConstant.RitScenes.HOME_GET_PROPS, null);
            }
        } else {
            cha.mttFullVideoAd = tTFullScreenVideoAd;
        }
    }
}
