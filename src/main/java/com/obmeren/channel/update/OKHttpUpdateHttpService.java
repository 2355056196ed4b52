package com.obmeren.channel.update;

import android.app.Notification;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.xuexiang.xupdate.R;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.service.OooO00o_2;
import com.xuexiang.xupdate.service.OooO0O0;
import com.xuexiang.xupdate.service.OooO0OO_2;
import com.xuexiang.xupdate.service.OooO0o_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import http.OkHttpHelper;

import builder.GetBuilder;
import builder.PostFormBuilder;
import builder.PostStringBuilder;

import callback.FileCallback;
import callback.StringCallback;

import request.PostFormRequest;
import request.PostStringRequest;
import request.RequestCall;

import listener.DownloadListener;
import updatehttp.UpdateHttpService;
import updateutil.UpdateUtils;

import toast.ToastHelper;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * XUpdate 底层使用OKHttp 请求
 */

public class OKHttpUpdateHttpService implements UpdateHttpService {
    /**
     * post请求是否是json类型
     */
    private boolean mIsPostJson;

    /**
     * Defaults to form-encoded POST bodies.
     */
    public OKHttpUpdateHttpService() {
        this(false);
    }

    public OKHttpUpdateHttpService(boolean isPostJson) {
        mIsPostJson = isPostJson;
    }

    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, final @NonNull Callback callBack) {
        GetBuilder getBuilder = new GetBuilder();
        getBuilder.url = url;
        getBuilder.params = transform(params);
        getBuilder.build().execute(
                // both results end in a NullPointerException
                new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        throw null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw null;
                    }
                });
    }

    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, final @NonNull Callback callBack) {
        RequestCall call;
        if (mIsPostJson) {
            PostStringBuilder postStringBuilder = new PostStringBuilder();
            postStringBuilder.url = url;
            postStringBuilder.content = new Gson().toJson(params);
            // JSON mode sends all params as one UTF-8 JSON body instead of form fields.
            postStringBuilder.mediaType = MediaType.parse("application/json; charset=utf-8");
            PostStringRequest postStringRequest = new PostStringRequest(postStringBuilder.url, postStringBuilder.tag,
                    postStringBuilder.params, postStringBuilder.content, postStringBuilder.mediaType);
            call = new RequestCall(postStringRequest);
        } else {
            PostFormBuilder postFormBuilder = new PostFormBuilder();
            postFormBuilder.url = url;
            // Form mode sends every param as a string field and attaches no files.
            Map<String, String> formParams = postFormBuilder.params = transform(params);
            PostFormRequest postFormRequest = new PostFormRequest(postFormBuilder.url, postFormBuilder.tag,
                    formParams, postFormBuilder.files);
            call = new RequestCall(postFormRequest);
        }

        // both results end in a NullPointerException
        call.execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                throw null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                throw null;
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, final @NonNull DownloadCallback downloadCallback) {
        GetBuilder getBuilder = new GetBuilder();
        getBuilder.url = url;
        // The url also serves as the request tag. cancelDownload matches calls against the url
        // string.
        getBuilder.tag = url;
        getBuilder.build().execute(new FileCallback(path, fileName) {

            @Override
            public void inProgress(float progress, long total, int id) {
                DownloadService.OooO0O0 fileCallback = (DownloadService.OooO0O0) downloadCallback;
                // progress is a fraction from 0 to 1, rounded to a whole percent: 0.237 gives 24.
                int rate = Math.round(100.0F * progress);
                DownloadService service = fileCallback.this$0;
                // with a notification shown, update only every 4 percent
                boolean changed = service.OooO0OO != null
                        ? Math.abs(rate - fileCallback.OooO0Oo) >= 4
                        : Math.abs(rate - fileCallback.OooO0Oo) >= 1;
                // The threshold compares against the last reported rate, not the last callback. If
                // 20 was reported, 23 is skipped and 24 is reported.
                if (changed) {
                    // The listener is called directly on the main thread. On any other thread the
                    // call is posted instead.
                    if (UpdateUtils.isMainThread()) {
                        DownloadListener listener = fileCallback.OooO0O0;
                        if (listener != null) {
                            listener.onProgress(progress, total);
                        }
                    } else {
                        fileCallback.OooO0o0.post(new OooO0O0(fileCallback, progress, total));
                    }
                    NotificationCompat.Builder builder = service.OooO0OO;
                    if (builder != null) {
                        builder.setContentTitle(service.getString(R.string.xupdate_lab_downloading)
                                + UpdateUtils.getAppName(service)).setContentText(rate + "%").setProgress(100, rate, false)
                                .setWhen(System.currentTimeMillis());
                        Notification notification = service.OooO0OO.build();
                        // ONLY_ALERT_ONCE keeps the frequent progress updates from sounding again.
                        // AUTO_CANCEL removes the notification when it is tapped.
                        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
                        // The fixed id 1000 makes each update replace the same notification.
                        // onBefore and onError cancel that same id.
                        service.OooO0O0.notify(1000, notification);
                    }
                    // Only reported rates are stored, so skipped callbacks never move the
                    // baseline.
                    fileCallback.OooO0Oo = rate;
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DownloadService.OooO0O0 fileCallback = (DownloadService.OooO0O0) downloadCallback;
                DownloadService service = fileCallback.this$0;
                // Clears any earlier notification and builder before the download starts. Until a
                // builder is set again, progress uses the 1 percent step.
                service.OooO0O0.cancel(1000);
                service.OooO0OO = null;
                DownloadService.OooO00o(service, fileCallback.OooO00o);
                if (UpdateUtils.isMainThread()) {
                    DownloadListener listener = fileCallback.OooO0O0;
                    if (listener != null) {
                        listener.onStart();
                    }
                } else {
                    fileCallback.OooO0o0.post(new OooO00o_2(fileCallback));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DownloadService.OooO0O0 fileCallback = (DownloadService.OooO0O0) downloadCallback;
                DownloadService service = fileCallback.this$0;
                // e may be null, in which case the fixed "unknown error!" text is shown.
                ToastHelper.showError(4000, e != null ? e.getMessage() : "unknown error!");
                if (UpdateUtils.isMainThread()) {
                    DownloadListener listener = fileCallback.OooO0O0;
                    if (listener != null) {
                        listener.onError(e);
                    }
                } else {
                    fileCallback.OooO0o0.post(new OooO0o_2(fileCallback, e));
                }
                // Listeners are told about the error first. A failure while cancelling the
                // notification or stopping the service is only printed.
                try {
                    service.OooO0O0.cancel(1000);
                    service.stopSelf();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(File response, int id) {
                DownloadService.OooO0O0 fileCallback = (DownloadService.OooO0O0) downloadCallback;
                if (UpdateUtils.isMainThread()) {
                    // Completion is handed over on the main thread, or posted there from other
                    // threads, the same way as progress.
                    fileCallback.OooO00o(response);
                } else {
                    fileCallback.OooO0o0.post(new OooO0OO_2(fileCallback, response));
                }
            }
        });
    }

    public void cancelDownload(@NonNull String url) {
        OkHttpHelper helper = OkHttpHelper.getInstance();
        Dispatcher dispatcher = helper.client.dispatcher();
        // cancel queued and running calls tagged with the url
        List<Call> queuedCalls;
        // The queued list is copied under the dispatcher lock, so cancel runs outside the lock on
        // a fixed snapshot.
        synchronized (dispatcher) {
            List<Call> calls = new ArrayList<>();
            for (Call asyncCall : dispatcher.queuedCalls()) {
                calls.add(asyncCall);
            }
            queuedCalls = Collections.unmodifiableList(calls);
        }
        for (Call call : queuedCalls) {
            // url is the receiver, so a null value on the other side simply fails to match.
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : helper.client.dispatcher().runningCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * The TreeMap sends keys in sorted order. Every value must be non-null because toString is
     * called on it.
     */
    private Map<String, String> transform(Map<String, Object> params) {
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

}
