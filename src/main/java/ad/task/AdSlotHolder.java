package ad.task;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.LADI;

/** A mediation slot served by the custom ad network (GDT) and the ads loaded for it. */
public class AdSlotHolder {
    public final MediationAdLoader loader;

    public AdSlotHolder(MediationAdLoader loader) {
        this.loader = loader;
    }

    /** One ad of the slot: the mediation SDK's caller for its events, its price, and whether its load was reported. */
    public static class AdHolder {
        public final AdSlotHolder owner;
        public Caller mGMAd;
        public boolean notified;
        private double cpm;
        private String cpmLevel;

        public AdHolder(AdSlotHolder owner) {
            this.owner = owner;
        }

        public double getCpm() {
            return cpm;
        }

        public void setCpm(double cpm) {
            this.cpm = cpm;
        }

        public void setCpmLevel(String cpmLevel) {
            this.cpmLevel = cpmLevel;
        }
    }

    public static class BannerAdHolder extends AdHolder {
        public UnifiedBannerView view;

        public BannerAdHolder(AdSlotHolder owner) {
            super(owner);
        }
    }

    public static class NativeAdHolder extends AdHolder {
        public LADI nativeAd;

        public NativeAdHolder(AdSlotHolder owner) {
            super(owner);
        }
    }

    public static class NativeExpressAdHolder extends AdHolder {
        public NativeExpressADView view;

        public NativeExpressAdHolder(AdSlotHolder owner) {
            super(owner);
        }
    }
}
