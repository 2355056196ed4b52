package com.ss.android.download.api.config;

/** Stand-in for the CSJ ad SDK's IDownloadButtonClickListener (not served by the registry). */
public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean isAgree);

    void handleMarketFailedComplianceDialog();
}
