/*
 * Receives splash ad events as integer codes and hands them to a CSJSplashAd.SplashAdListener,
 * wrapping the ad bridge found in slot 0 of the value set in a SplashAdWrapper; the close event
 * also reads an int from slot 1.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.wrapper.splash.ad.SplashAdWrapper;

import valueset.ValueSetBuilder;

/**
 * Splash 的 bridge 事件监听
 */
public class SplashAdBridge implements Bridge {

    private final CSJSplashAd.SplashAdListener splashListener;
    /**
     * Stays ValueSetBuilder.EMPTY, since nothing in this class reassigns it; the call parameter of
     * the same name shadows it.
     */
    private ValueSet valueSet;

    public SplashAdBridge(CSJSplashAd.SplashAdListener listener) {
        this.splashListener = listener;
        this.valueSet = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> tClass) {
        // With no listener the call returns at once and dispatchDone is skipped; otherwise
        // dispatchDone runs after every code, unknown ones included, and the result is always
        // null.
        if (splashListener == null) {
            return null;
        }
        switch (type) {
            case 111101:
                splashListener.onSplashAdShow(new SplashAdWrapper(valueSet.objectValue(0, Bridge.class)));
                break;
            case 111102:
                splashListener.onSplashAdClick(new SplashAdWrapper(valueSet.objectValue(0, Bridge.class)));
                break;
            case 111103:
                splashListener.onSplashAdClose(new SplashAdWrapper(valueSet.objectValue(0, Bridge.class)),
                        valueSet.intValue(1));
                break;
        }
        dispatchDone(type, valueSet, tClass);
        return null;
    }

    public void dispatchDone(int type, ValueSet valueSet, Class tClass) {

    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
