package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for XUpdate's IUpdateHttpService (not served by the registry): the app's HTTP service
 * that asks for the version answer and downloads the package.
 */
public interface IUpdateHttpService {
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    void download(String url, String path, String fileName, DownloadCallback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
