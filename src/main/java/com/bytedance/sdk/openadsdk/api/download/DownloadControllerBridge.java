package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadController;

import valueset.ValueSetBuilder;

/**
 * A download's controller handed to the SDK's listener as a Bridge; the wrapped object is kept under key 0 of its values.
 */
public class DownloadControllerBridge implements Bridge {
    private final DownloadController controller;

    public DownloadControllerBridge(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> tClass) {
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.values.put(0, controller);
        return builder.build();
    }
}
