/*
 * Forwards click and exposure callbacks from the native ad listener to the host's Caller as calls
 * 60004 and 60009, logging each first; error and status-change callbacks do nothing.
 */
package app.ad.event;

import app.utils.AppLog;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通原生广告事件转发器
 */
public final class NativeEventForwarder implements NativeADEventListener {
    public final NativeAdContext2 host;

    public NativeEventForwarder(NativeAdContext2 host) {
        this.host = host;
    }

    @Override
    public final void onADError(AdError adError) {
    }

    @Override
    public final void onADClicked() {
        AppLog.log("onADClicked");

        // The caller is read at event time, so an event that arrives before the host has a caller
        // is dropped.
        Caller caller = host.caller;
        if (caller != null) {
            caller.call(60004, null, Void.class);
        }
    }

    @Override
    public final void onADExposed() {
        AppLog.log("onADExposed");

        Caller caller = host.caller;
        if (caller != null) {
            caller.call(60009, null, Void.class);
        }
    }

    @Override
    public final void onADStatusChanged() {
    }
}
