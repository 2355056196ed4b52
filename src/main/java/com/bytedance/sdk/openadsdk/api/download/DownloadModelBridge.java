package com.bytedance.sdk.openadsdk.api.download;

import com.ss.android.download.api.download.DownloadModel;

/**
 * A download's model handed to the SDK's listener as a Bridge, under key 0 of its values.
 */
public class DownloadModelBridge extends WrappedObjectBridge {

    public DownloadModelBridge(DownloadModel model) {
        super(model);
    }
}
