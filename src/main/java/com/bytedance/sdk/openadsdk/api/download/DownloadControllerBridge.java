package com.bytedance.sdk.openadsdk.api.download;

import com.ss.android.download.api.download.DownloadController;

/**
 * A download's controller handed to the SDK's listener as a Bridge, under key 0 of its values.
 */
public class DownloadControllerBridge extends WrappedObjectBridge {

    public DownloadControllerBridge(DownloadController controller) {
        super(controller);
    }
}
