package com.bytedance.sdk.openadsdk.mediation.ad;

/** Stand-in for the CSJ ad SDK's MediationSplashRequestInfo (not served by the registry): the fallback splash source, never asked for here. */
public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
