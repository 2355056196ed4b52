/*
 * Receives splash click-eye events as integer codes and forwards them to a
 * CSJSplashAd.SplashClickEyeListener; click and close carry no data, while ready-to-show wraps the
 * ad bridge from slot 0 in a SplashAdWrapper.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.wrapper.splash.ad.SplashAdWrapper;

import valueset.ValueSetBuilder;

/**
 * Splash ClickEye 的 bridge 事件监听
 */
public class SplashClickEyeBridge implements Bridge {

    private final CSJSplashAd.SplashClickEyeListener clickEyeListener;
    /**
     * Set to ValueSetBuilder.EMPTY and never reassigned here, so values() always returns that
     * empty set; the call parameter of the same name shadows it.
     */
    private ValueSet valueSet;

    public SplashClickEyeBridge(CSJSplashAd.SplashClickEyeListener listener) {
        this.clickEyeListener = listener;
        this.valueSet = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> tClass) {
        if (clickEyeListener == null) {
            return null;
        }
        switch (type) {
            case 113102:
                clickEyeListener.onSplashClickEyeClick();
                break;
            case 113103:
                clickEyeListener.onSplashClickEyeClose();
                break;

            case 113101:
                clickEyeListener.onSplashClickEyeReadyToShow(new SplashAdWrapper(
                        valueSet.objectValue(0, Bridge.class)));
                break;
        }
        // Reached for any code, unknown ones included, once the listener is known to be set;
        // dispatchDone is an empty public hook.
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
