package com.bytedance.sdk.openadsdk.mediation.ad;

/** Stand-in for the CSJ ad SDK's MediationAdSlot (not served by the registry). */
public class MediationAdSlot {
    /** Stand-in for MediationAdSlot.Builder. */
    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
