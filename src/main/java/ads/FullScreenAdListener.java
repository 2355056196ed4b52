/*
 * Receives load and cache events for a full-screen video ad and shares state with the activity
 * through its fullScreenVideoAd and rewardReady fields. On load, it stores the ad and attaches an
 * interaction listener whose close event calls the activity's adCloseCallback. When the video is
 * cached, the ad is either shown at once or stored for later, depending on showImmediately.
 */
package ads;

import app.async.StringUtils;
import app.log.LogFacade;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obmeren.channel.activity.LibBaseActivity;

public final class FullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {
    

    public final LibBaseActivity activity;
    /**
     * Set by the creator. True shows the ad as soon as its video is cached; false only stores the
     * cached ad on the activity.
     */
    public final boolean showImmediately;

    public FullScreenAdListener(LibBaseActivity activity, boolean showImmediately) {
        this.activity = activity;
        this.showImmediately = showImmediately;
    }

    @Override
    public void onError(int code, String message) {
        StringUtils.logPair("插屏加载失败", message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        LogFacade.debugObject("插屏加载成功");
        // The ad is stored here, before caching finishes, so the activity holds it even if no
        // cache callback carrying an ad arrives.
        activity.fullScreenVideoAd = ad;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogFacade.debugObject("onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                LogFacade.debugObject("onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                LogFacade.debugObject("onAdClose");
                // Returns control to the activity when the user closes the ad.
                activity.adCloseCallback();

            }

            @Override
            public void onVideoComplete() {
                LogFacade.debugObject("onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                LogFacade.debugObject("onSkippedVideo");
            }
        });
    }

    @Override
    public void onFullScreenVideoCached() {
        // This cache callback has no ad argument, so it only marks readiness and neither stores
        // nor shows anything.
        activity.rewardReady = true;
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        activity.rewardReady = true;
        LogFacade.debugObject("onFullScreenVideoCached");
        if (showImmediately) {
            LogFacade.debugObject("showNewChaAd");
            // rewardReady was set just above, so in this path only a null ad can stop the show.
            if (ad != null && activity.rewardReady) {
                ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.HOME_GET_PROPS, null);
            }
        } else {
            // Replaces the ad saved on load with the instance passed to this callback.
            activity.fullScreenVideoAd = ad;
        }
    }
}
