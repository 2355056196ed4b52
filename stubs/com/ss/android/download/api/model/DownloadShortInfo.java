package com.ss.android.download.api.model;

/** Stand-in for the CSJ ad SDK's DownloadShortInfo (not served by the registry; the stand-in downloads nothing). */
public class DownloadShortInfo {
}
