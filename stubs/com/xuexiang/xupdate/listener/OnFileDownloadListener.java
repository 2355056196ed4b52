package com.xuexiang.xupdate.listener;

import java.io.File;

/**
 * Stand-in for XUpdate's OnFileDownloadListener (not served by the registry). onCompleted
 * returns true when XUpdate should go on to install the file.
 */
public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
