package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import valueset.ValueSetBuilder;

/**
 * A download object handed to the SDK's listener as a Bridge; the wrapped object is kept under key 0 of its values.
 */
abstract class WrappedObjectBridge implements Bridge {
    private final Object wrapped;

    WrappedObjectBridge(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> tClass) {
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.values.put(0, wrapped);
        return builder.build();
    }
}
