/*
 * Values go into a HashMap by int key, so a later put with the same key replaces the earlier
 * value. build copies every entry into the SDK's MediationValueSetBuilder.
 */
package valueset;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;

import java.util.HashMap;
import java.util.Map;

/** Collects values keyed by int and builds the ValueSet that the ad SDK's bridges hand on. */
public final class ValueSetBuilder {
    /**
     * This is built once from a builder with no entries, so it carries no values.
     */
    public static final ValueSet EMPTY = create().build();

    /**
     * This map is public and mutable. HashMap order is unspecified, so build adds entries in no
     * fixed order.
     */
    public final Map<Integer, Object> values = new HashMap<>();

    public static ValueSetBuilder create() {
        return new ValueSetBuilder();
    }

    public ValueSetBuilder putInt(int key, int value) {
        values.put(key, value);
        return this;
    }

    public ValueSetBuilder putBoolean(int key, boolean value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        MediationValueSetBuilder builder = MediationValueSetBuilder.create();
        for (Map.Entry<Integer, Object> entry : values.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
