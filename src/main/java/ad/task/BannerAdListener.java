/*
 * Bridges a banner view's callbacks to the holder's mediation Caller and loader. Click, close,
 * exposure and leave-application events each become a Caller.call with a fixed code. The receive
 * and no-ad callbacks settle the load outcome through the holder's shared notified flag.
 */
package ad.task;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

// Forwards banner events to the mediation caller and reports the load result only once.
public final class BannerAdListener implements UnifiedBannerADListener {
    public final AdSlotHolder.BannerAdHolder holder;

    public BannerAdListener(AdSlotHolder.BannerAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onADClicked() {
        // An event that arrives before mGMAd is set is dropped, not queued.
        Caller mGMAd = holder.mGMAd;
        if (mGMAd != null) {
            mGMAd.call(1009, null, Void.class);
        }
    }

    @Override
    public final void onADClosed() {
        Caller mGMAd = holder.mGMAd;
        if (mGMAd != null) {
            mGMAd.call(1014, null, Void.class);
        }
    }

    @Override
    public final void onADExposure() {
        Caller mGMAd = holder.mGMAd;
        if (mGMAd != null) {
            mGMAd.call(1008, null, Void.class);
        }
    }

    @Override
    public final void onADLeftApplication() {
        Caller mGMAd = holder.mGMAd;
        if (mGMAd != null) {
            mGMAd.call(1016, null, Void.class);
        }
    }

    @Override
    public final void onADReceive() {
        AdSlotHolder.BannerAdHolder h = holder;
        // Whichever of onADReceive and onNoAD fires first sets notified, so later callbacks of
        // either kind report nothing.
        if (h.notified) {
            return;
        }
        h.notified = true;
        if (h.view != null) {
            // Client bidding stores the raw eCPM and multi-bidding stores only the eCPM level; in
            // any other mode no price is set.
            if (h.owner.loader.isClientBidding()) {
                int ecpm = h.view.getECPM();
                // A non-positive eCPM such as -1 is stored as 0.0, so the stored price is never
                // negative.
                h.setCpm(ecpm > 0 ? ecpm : 0.0);
            } else if (h.owner.loader.isMultiBidding()) {
                h.setCpmLevel(h.view.getECPMLevel());
            }
        }
        h.owner.loader.notifyAdSuccess(h, h.mGMAd);
    }

    @Override
    public final void onNoAD(AdError e) {
        AdSlotHolder.BannerAdHolder h = holder;
        if (h.notified) {
            return;
        }
        h.notified = true;
        // A null error is reported as code -1 with a fixed fallback message.
        h.owner.loader.notifyAdFailed(e != null ? e.getErrorCode() : -1, e != null ? e.getErrorMsg() : "位置错误");
    }
}
