package com.bytedance.sdk.openadsdk.mediation;

/** Stand-in for the CSJ ad SDK's MediationConstant (not served by the registry). */
public final class MediationConstant {
    private MediationConstant() {
    }

    public enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY
    }
}
