package com.bytedance.sdk.openadsdk.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

/**
 * A download's event config handed to the SDK's listener as a Bridge, under key 0 of its values.
 */
public class DownloadConfigBridge extends WrappedObjectBridge {

    public DownloadConfigBridge(DownloadEventConfig eventConfig) {
        super(eventConfig);
    }
}
