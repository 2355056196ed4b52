/*
 * Relays a native ad's events through the holder's mGMAd Caller. Clicks and exposures become calls
 * with fixed codes, and nothing is sent while the Caller is still null.
 */
package ad.task;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

// Forwards native ad click and exposure events to the mediation caller.
public final class NativeAdEventListener implements NativeADEventListener {
    public final AdSlotHolder.NativeAdHolder holder;

    public NativeAdEventListener(AdSlotHolder.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onADClicked() {
        Caller mGMAd = holder.mGMAd;
        if (mGMAd != null) {
            mGMAd.call(1009, null, Void.class);
        }
    }

    /**
     * Errors are swallowed here, and status changes too, so neither reaches the Caller nor the
     * loader.
     */
    @Override
    public final void onADError(AdError e) {
    }

    @Override
    public final void onADExposed() {
        Caller mGMAd = holder.mGMAd;
        if (mGMAd != null) {
            mGMAd.call(1008, null, Void.class);
        }
    }

    @Override
    public final void onADStatusChanged() {
    }
}
