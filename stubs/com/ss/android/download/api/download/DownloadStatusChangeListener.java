package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

/** Stand-in for the CSJ ad SDK's DownloadStatusChangeListener (not served by the registry). */
public interface DownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart(DownloadModel downloadModel, DownloadController downloadController);

    void onDownloadActive(DownloadShortInfo downloadInfo, int percent);

    void onDownloadPaused(DownloadShortInfo downloadInfo, int percent);

    void onDownloadFailed(DownloadShortInfo downloadInfo);

    void onInstalled(DownloadShortInfo downloadInfo);

    void onDownloadFinished(DownloadShortInfo downloadInfo);
}
