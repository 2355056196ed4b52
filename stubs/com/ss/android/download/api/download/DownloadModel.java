package com.ss.android.download.api.download;

/** Stand-in for the CSJ ad SDK's download DownloadModel (not served by the registry; the stand-in downloads nothing). */
public interface DownloadModel {
}
