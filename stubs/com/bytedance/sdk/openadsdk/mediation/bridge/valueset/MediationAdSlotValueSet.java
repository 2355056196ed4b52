package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

import com.bykv.vk.openvk.api.proto.ValueSet;

/** Stand-in for the CSJ ad SDK's MediationAdSlotValueSet (not served by the registry): a custom adapter's slot settings. */
public class MediationAdSlotValueSet {
    private final ValueSet values;

    public MediationAdSlotValueSet(ValueSet values) {
        this.values = values;
    }

    public ValueSet getValueSet() {
        return values;
    }
}
