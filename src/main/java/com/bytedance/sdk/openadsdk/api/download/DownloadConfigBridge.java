package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadEventConfig;

import valueset.ValueSetBuilder;

/**
 * A download's event config handed to the SDK's listener as a Bridge; the wrapped object is kept under key 0 of its values.
 */
public class DownloadConfigBridge implements Bridge {
    private final DownloadEventConfig eventConfig;

    public DownloadConfigBridge(DownloadEventConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> tClass) {
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.values.put(0, eventConfig);
        return builder.build();
    }
}
