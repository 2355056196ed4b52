package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

/** Stand-in for the CSJ ad SDK's MediationAdSlotValueSet (not served by the registry): a custom adapter's slot settings, never handed over here. */
public class MediationAdSlotValueSet {
}
