package com.ss.android.download.api.download;

/** Stand-in for the CSJ ad SDK's download DownloadEventConfig (not served by the registry; the stand-in downloads nothing). */
public interface DownloadEventConfig {
}
