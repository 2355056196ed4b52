package ad.task;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

/**
 * The loader of the custom ad network (GDT) in a CSJ mediation slot, with its bidding mode and the
 * result of its last load. GDT is a plain stand-in here (README) that serves no ad, so a load ends
 * in notifyAdFailed.
 */
public class MediationAdLoader {
    private final boolean clientBidding;
    private final boolean multiBidding;
    public AdSlotHolder.AdHolder loadedAd;
    public Caller loadedAdCaller;
    public int errorCode;
    public String errorMsg;

    public MediationAdLoader(boolean clientBidding, boolean multiBidding) {
        this.clientBidding = clientBidding;
        this.multiBidding = multiBidding;
    }

    public boolean isClientBidding() {
        return clientBidding;
    }

    public boolean isMultiBidding() {
        return multiBidding;
    }

    public void loadAd(Context context, MediationAdSlotValueSet adSlotSet) {
        notifyAdFailed(TTAdNative.NO_AD, "no ad");
    }

    public void notifyAdSuccess(AdSlotHolder.AdHolder ad, Caller adCaller) {
        loadedAd = ad;
        loadedAdCaller = adCaller;
    }

    public void notifyAdFailed(int code, String msg) {
        loadedAd = null;
        loadedAdCaller = null;
        errorCode = code;
        errorMsg = msg;
    }
}
