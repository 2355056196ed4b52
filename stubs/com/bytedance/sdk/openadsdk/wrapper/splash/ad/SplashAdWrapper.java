package com.bytedance.sdk.openadsdk.wrapper.splash.ad;

import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Stand-in for the CSJ ad SDK's SplashAdWrapper (not served by the registry): a splash ad handed
 * over as a Bridge. The stand-in loads no ads, so a wrapper has nothing to show.
 */
public class SplashAdWrapper implements CSJSplashAd {
    public SplashAdWrapper(Bridge ad) {
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
    }

    @Override
    public void showSplashView(ViewGroup container) {
    }
}
