package com.bytedance.sdk.openadsdk.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

/**
 * A download's short info handed to the SDK's listener as a Bridge, under key 0 of its values.
 */
public class DownloadInfoBridge extends WrappedObjectBridge {

    public DownloadInfoBridge(DownloadShortInfo downloadInfo) {
        super(downloadInfo);
    }
}
