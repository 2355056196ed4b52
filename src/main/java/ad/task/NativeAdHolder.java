package ad.task;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.comm.pi.LADI;

/** A GDT native ad and the mediation SDK's caller that its clicks and shows are reported to. */
public class NativeAdHolder {
    public LADI ad;
    public Caller mGMAd;

    public void notifyOnClickAd() {
        if (mGMAd != null) {
            mGMAd.call(1009, null, Void.class);
        }
    }

    public void notifyOnShowAd() {
        if (mGMAd != null) {
            mGMAd.call(1008, null, Void.class);
        }
    }
}
