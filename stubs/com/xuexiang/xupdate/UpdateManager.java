package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnFileDownloadListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for XUpdate's UpdateManager (not served by the registry): one version check. It asks
 * the update URL through the app's HTTP service, hands the answer to the app's parser, shows a
 * found update through the app's prompter, and downloads the package through the HTTP service
 * when the prompter starts it, then hands it to the system installer.
 */
public final class UpdateManager implements IUpdateProxy {
    private final Context context;
    private final String url;
    private final IUpdateParser parser;
    private final IUpdatePrompter prompter;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder b) {
        context = b.context;
        url = b.updateUrl;
        parser = b.parser;
        prompter = b.prompter;
    }

    public void update() {
        XUpdate x = XUpdate.get();
        IUpdateHttpService http = x.httpService;
        if (http == null) {
            throw new NullPointerException("[UpdateManager.Builder] : updateHttpService == null");
        }
        Map<String, Object> params = new TreeMap<>(x.params);
        x.log("XUpdate.update() url=" + url + " params=" + params);
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                main.post(() -> parse(result));
            }

            @Override
            public void onError(Throwable error) {
                main.post(() -> x.fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, String.valueOf(error))));
            }
        };
        if (x.isGet) {
            http.asyncGet(url, params, callback);
        } else {
            http.asyncPost(url, params, callback);
        }
    }

    private void parse(String json) {
        try {
            if (parser.isAsyncParser()) {
                parser.parseJson(json, entity -> main.post(() -> found(entity)));
            } else {
                found(parser.parseJson(json));
            }
        } catch (Exception e) {
            XUpdate.get().fail(new UpdateError(UpdateError.CHECK_PARSE, String.valueOf(e)));
        }
    }

    private void found(UpdateEntity entity) {
        if (entity == null) {
            XUpdate.get().fail(new UpdateError(UpdateError.CHECK_PARSE, "no update entity"));
        } else if (!entity.isHasUpdate()) {
            XUpdate.get().fail(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "no new version"));
        } else if (prompter != null) {
            prompter.showPrompt(entity, this, new PromptEntity());
        } else {
            startDownload(entity, null);
        }
    }

    /**
     * The listener is never called, so a prompter gets no start, progress or completion report,
     * unlike XUpdate, which passes them to it.
     */
    @Override
    public void startDownload(UpdateEntity entity, OnFileDownloadListener listener) {
        final String apkUrl = entity.getDownloadUrl();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String fileName = Uri.parse(apkUrl).getLastPathSegment();
        if (fileName == null || fileName.isEmpty()) {
            fileName = "update_" + entity.getVersionCode() + ".apk";
        }
        XUpdate.get().httpService.download(apkUrl, new File(dir, "xupdate").getAbsolutePath(), fileName,
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        install(file);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        XUpdate.get().fail(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable)));
                    }
                });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            XUpdate.get().fail(new UpdateError(UpdateError.DOWNLOAD_FAILED, "cannot install " + apk + ": " + e));
        }
    }

    /** Stand-in for XUpdate's UpdateManager.Builder: one version check's settings. */
    public static final class Builder {
        final Context context;
        String updateUrl;
        IUpdateParser parser;
        IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            updateUrl = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        /** The app's prompter decides how the download runs, so this changes nothing. */
        public Builder supportBackgroundUpdate(boolean support) {
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        public void update() {
            build().update();
        }
    }
}
