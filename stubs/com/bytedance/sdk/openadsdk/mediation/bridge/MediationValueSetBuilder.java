package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the CSJ ad SDK's MediationValueSetBuilder (not served by the registry): builds a ValueSet. */
public final class MediationValueSetBuilder {
    private final Map<Integer, Object> values = new HashMap<>();

    private MediationValueSetBuilder() {
    }

    public static MediationValueSetBuilder create() {
        return new MediationValueSetBuilder();
    }

    public MediationValueSetBuilder add(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        final Map<Integer, Object> copy = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public String stringValue(int key) {
                Object v = copy.get(key);
                return v == null ? null : v.toString();
            }

            @Override
            public int intValue(int key) {
                Object v = copy.get(key);
                return v instanceof Number ? ((Number) v).intValue() : 0;
            }

            @Override
            public <T> T objectValue(int key, Class<T> type) {
                Object v = copy.get(key);
                return type.isInstance(v) ? type.cast(v) : null;
            }
        };
    }
}
