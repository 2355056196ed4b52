/*
 * Adapts the XUpdate HTTP interface to the OkHttp helper's builder and request classes. asyncGet
 * and asyncPost send the caller's params and pass either the body string or the exception to the
 * XUpdate Callback. download goes through a FileCallback given path and fileName, and forwards
 * start, progress, success and error to the DownloadCallback. download tags its request with the
 * url, and cancelDownload looks for that tag among the shared client's queued and running calls.
 * The constructor flag chooses whether posts carry a JSON body or form fields.
 */
package com.obmeren.channel.update;


import androidx.annotation.NonNull;

import com.google.gson.Gson;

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

import com.xuexiang.xupdate.proxy.IUpdateHttpService;


import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * XUpdate 底层使用OKHttp 请求
 */

public class OKHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * post请求是否是json类型
     */
    private boolean mIsPostJson;

    public OKHttpUpdateHttpService() {
        this(false);
    }

    public OKHttpUpdateHttpService(boolean isPostJson) {
        mIsPostJson = isPostJson;
    }

    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, final @NonNull Callback callBack) {
        GetBuilder getBuilder = new GetBuilder();
        getBuilder.url = url;
        // transform turns each value into a string, with keys sorted.
        getBuilder.params = transform(params);
        getBuilder.build().execute(
                new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e);
                    }
                });
    }

    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, final @NonNull Callback callBack) {
        RequestCall call;
        if (mIsPostJson) {
            PostStringBuilder postStringBuilder = new PostStringBuilder();
            postStringBuilder.url = url;
            // The whole params map becomes one JSON object, so nested values keep their structure
            // instead of being flattened by toString as in the form branch.
            postStringBuilder.content = new Gson().toJson(params);
            postStringBuilder.mediaType = MediaType.parse("application/json; charset=utf-8");
            PostStringRequest postStringRequest = new PostStringRequest(postStringBuilder.url, postStringBuilder.tag,
                    postStringBuilder.params, postStringBuilder.content, postStringBuilder.mediaType);
            call = new RequestCall(postStringRequest);
        } else {
            PostFormBuilder postFormBuilder = new PostFormBuilder();
            postFormBuilder.url = url;
            Map<String, String> formParams = postFormBuilder.params = transform(params);
            PostFormRequest postFormRequest = new PostFormRequest(postFormBuilder.url, postFormBuilder.tag,
                    formParams, postFormBuilder.files);
            call = new RequestCall(postFormRequest);
        }

        call.execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, final @NonNull DownloadCallback downloadCallback) {
        GetBuilder getBuilder = new GetBuilder();
        getBuilder.url = url;
        // The url also serves as the tag, so cancelDownload can match this call later.
        getBuilder.tag = url;
        getBuilder.build().execute(new FileCallback(path, fileName) {

            @Override
            public void inProgress(float progress, long total, int id) {
                downloadCallback.onProgress(progress, total);
            }

            @Override
            public void onBefore(Request request, int id) {
                // super.onBefore runs before onStart is reported to XUpdate.
                super.onBefore(request, id);
                downloadCallback.onStart();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                downloadCallback.onError(e);
            }

            @Override
            public void onResponse(File response, int id) {
                downloadCallback.onSuccess(response);
            }
        });
    }

    public void cancelDownload(@NonNull String url) {
        OkHttpHelper helper = OkHttpHelper.getInstance();
        Dispatcher dispatcher = helper.client.dispatcher();
        // cancel queued and running calls tagged with the url
        List<Call> queuedCalls;
        // The queued calls are copied while holding the dispatcher's lock, so the loop below walks
        // a fixed list and calls cancel outside the lock.
        synchronized (dispatcher) {
            List<Call> calls = new ArrayList<>();
            for (Call asyncCall : dispatcher.queuedCalls()) {
                calls.add(asyncCall);
            }
            queuedCalls = Collections.unmodifiableList(calls);
        }
        for (Call call : queuedCalls) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // Running calls are read directly from the dispatcher; OkHttp's runningCalls already
        // returns a snapshot list.
        for (Call call : helper.client.dispatcher().runningCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Map<String, String> transform(Map<String, Object> params) {
        // TreeMap sorts the keys, so {"b":2,"a":1} becomes {"a":"1","b":"2"}. Every value must be
        // non-null, because toString is called on it.
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

}
