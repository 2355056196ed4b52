package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's TTAdLoadType (not served by the registry). */
public enum TTAdLoadType {
    LOAD
}
