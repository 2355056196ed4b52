/*
 * Receives splash card events as integer codes and forwards them to a
 * CSJSplashAd.SplashCardListener; only the ready-to-show event carries data, an ad bridge wrapped
 * in a SplashAdWrapper.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.wrapper.splash.ad.SplashAdWrapper;

import valueset.ValueSetBuilder;

/**
 * Splash Card 的 bridge 事件监听
 */
public class SplashCardBridge implements Bridge {

    private final CSJSplashAd.SplashCardListener cardListener;
    /**
     * Holds ValueSetBuilder.EMPTY for values(); inside call the parameter named valueSet shadows
     * this field.
     */
    private ValueSet valueSet;

    public SplashCardBridge(CSJSplashAd.SplashCardListener listener) {
        this.cardListener = listener;
        this.valueSet = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> tClass) {
        if (cardListener == null) {
            return null;
        }
        switch (type) {
            // Click and close carry no data. Only 112101 reads slot 0.
            case 112102:
                cardListener.onSplashCardClick();
                break;
            case 112103:
                cardListener.onSplashCardClose();
                break;
            case 112101:
                cardListener.onSplashCardReadyToShow(new SplashAdWrapper(valueSet.objectValue(0, Bridge.class)));
                break;
        }
        // dispatchDone runs for every code, unknown ones too, but not when the listener is null
        // because of the early return above; it is an empty public hook.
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
