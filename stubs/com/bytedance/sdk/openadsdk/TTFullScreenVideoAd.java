package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the CSJ ad SDK's TTFullScreenVideoAd (not served by the registry; the stand-in never loads one). */
public interface TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene);
}
