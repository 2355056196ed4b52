/*
 * Sends HTTP requests through OkHttp, building a new client for every call. uploadFile,
 * uploadFileWithParams, getString and postWithToken block on the caller's thread and return the
 * body text or null. The other methods enqueue the call and report through ResponseCallback. get
 * calls back directly from OkHttp's worker thread. JsonPostCallback and TokenPostCallback read the
 * body on that worker and, when given an Activity, post the text to its UI thread through a
 * runnable. The class holds no fields, so no state is shared and the methods can be called in any
 * order.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import app.async.StringUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;
import app.log.LogFacade;

public final class HttpUtils {
    /**
     * Posts the file at filePath and every fileData entry as one multipart body, then waits for
     * the reply, so this must run off the main thread. The body text is returned whatever the HTTP
     * status. A transport failure is printed and yields null. headerData and fileData must be
     * non-null because both are iterated.
     */
    public static String uploadFile(String filePath, String url, HashMap<String, String> headerData, HashMap<String, String> fileData) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each timeout is 60 s instead of OkHttp's 10 s default, which gives large uploads time to
        // finish.
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        File fileIndex = new File(filePath);

        // A new random UUID for each request is the boundary string that separates the parts in
        // the body.
        String boundary = UUID.randomUUID().toString();
        // The body is labelled multipart/mixed, even though each part carries form-data
        // disposition headers.
        MediaType contentType = MultipartBody.MIXED;

        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        ByteString byteString = ByteString.encodeUtf8(boundary);
        // The file part is named "file" and uses the file's own name as its filename. Its bytes
        // are streamed from disk when the request is written, so a missing file surfaces as an
        // IOException at execute and the method returns null.
        parts.add(MultipartBody.Part.createFormData("file", fileIndex.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), fileIndex)));
        for (Map.Entry<String, String> entry : fileData.entrySet()) {
            // Each extra field has no filename and no content type, so it goes out as plain UTF-8
            // text.
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), null,
                    RequestBody.create(null, entry.getValue())));
        }
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(boundary).setType(contentType);
        for (MultipartBody.Part part : parts) bodyBuilder.addPart(part);
        MultipartBody body = bodyBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", body);
        // Headers are added one by one from the map. OkHttp rejects a null name or value here with
        // an exception.
        for (Map.Entry<String, String> entry : headerData.entrySet()) {
            String key = entry.getKey();
            String values = entry.getValue();
            requestBuilder.addHeader(key, values);
        }
        Call call = client.newCall(requestBuilder.build());
        try {
            // string() reads the whole body into memory and closes it. The status is never
            // checked, so error pages are returned as text too.
            ResponseBody responseBody = call.execute().body();
            return responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends an asynchronous GET. A null or empty url returns at once and callback is never called.
     * Results arrive on OkHttp's dispatcher thread, not the UI thread.
     */
    public static void get(String url, final ResponseCallback callback) {
        LogFacade.debug("url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException iOException) {
                LogFacade.debug("requestCode = " + iOException);
                if (callback == null) {
                    return;
                }
                callback.onResponse(null, iOException);
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    // With no callback, the response is closed so its connection is released.
                    response.close();
                    return;
                }
                ResponseBody result;
                result = response.body();
                String respString;
                try {
                    respString = result == null ? null : result.string();
                } catch (IOException e) {
                    // A failure while reading the body is sent to onFailure, so callback receives
                    // (null, exception) just as it would for a transport error.
                    onFailure(call, e);
                    return;
                }
                // Any HTTP status, including an error status, ends here with tr null. content is
                // null only when the body is null.
                callback.onResponse(respString, null);
            }
        });
    }

    /**
     * Enqueues a GET carrying every headerData entry as a header and leaves delivery of the result
     * to UiThreadCallback with the given activity. headerData must be non-null.
     */
    public static void getWithHeaders(Activity activity, String url, HashMap<String, String> headerData, final ResponseCallback callback) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        for (String key : headerData.keySet()) {
            String value = headerData.get(key);
            builder.addHeader(key, value);
        }
        builder.url(url);
        builder.get();
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new UiThreadCallback(activity, callback));
    }

    /**
     * content goes out as the "token" header, not as a body. The body is returned only when
     * isSuccessful() is true. Any Throwable, including runtime ones, yields null.
     */
    public static String postWithToken(String url, String content) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("token", content);
        // The request is a GET, and the token header is its only payload.
        builder.get();
        Request request = builder.build();
        Call call = client.newCall(request);
        try {
            // Blocks the caller's thread until the server replies.
            Response responseStr = call.execute();
            if (responseStr.isSuccessful()) {
                ResponseBody responseBody = responseStr.body();
                if (responseBody != null) {
                    System.out.println("cos word111:");
                    return responseBody.string();
                }
            }
            // This line is reached for a non-success status or a null body. Closing here releases
            // the connection; on the success path, string() closes it instead.
            responseStr.close();
        } catch (Throwable e) {
            System.out.println("cos word333:" + e.toString());
        }
        System.out.println("cos word222:");
        return null;
    }


    /**
     * Blocking GET that returns the body text for any status, or null on IOException. Only the
     * write timeout is raised to 60 s; connect and read keep OkHttp's defaults.
     */
    public static String getString(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        try {
            ResponseBody responseBody = call.execute().body();
            return responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Enqueues a POST of content as a UTF-8 JSON body to the URL passed as key. JsonPostCallback
     * reads the reply. activity may be null, in which case callback runs on OkHttp's thread.
     */
    public static void postJson(final Activity activity, String key, String content, ResponseCallback callback) {
        MediaType c = MediaType.parse("application/json; charset=utf-8");
        Request.Builder builder = new Request.Builder();
        builder.url(key);
        RequestBody value = RequestBody.create(c, content);
        builder.method("POST", value);
        Request request = builder.build();
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new JsonPostCallback(activity, callback));
    }

    /**
     * Posts forms URL-encoded to the URL in key and delivers the result through UiThreadCallback.
     * A null name or value in forms throws NullPointerException before any request is built, so
     * nothing reaches the network.
     */
    public static void postForm(final BaseActivity activity, String key, final Map<String, String> forms, final ResponseCallback callback) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (final Map.Entry<String, String> entry : forms.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if (name == null) {
                throw new NullPointerException("name == null");
            } else if (value != null) {
                formBuilder.add(name, value);
            } else {
                throw new NullPointerException("value == null");
            }
        }
        FormBody bodyUrlEncoded = formBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(key);
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", bodyUrlEncoded);
        Request request = builder.build();
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new UiThreadCallback(activity, callback));
    }

    /**
     * type becomes the value of the token header. If type is null or empty, the method only passes
     * a message to ToastUtil.showMessage and returns, so no request is sent and callback is never
     * called.
     */
    public static void postJsonWithToken(final Activity activity, String key, String content, String type, ResponseCallback callback) {
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showMessage(activity, "请您先登录或退出后重新登录");
            return;
        }
        MediaType c = MediaType.parse("application/json; charset=utf-8");
        Request.Builder builder = new Request.Builder();
        builder.url(key);
        builder.addHeader("token", type);
        RequestBody value = RequestBody.create(c, content);
        builder.method("POST", value);
        Request request = builder.build();
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new TokenPostCallback(activity, callback));

    }

    /**
     * Performs the same multipart upload as uploadFile, but the body holds only the file part
     * named "file", and headerData supplies the headers. It blocks the caller and returns the body
     * text for any status, or null on IOException, including when the file is missing.
     */
    public static String uploadFileWithParams(String filePath, String url, HashMap<String, String> headerData) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        File fileIndex = new File(filePath);

        String boundary = UUID.randomUUID().toString();
        MediaType contentType = MultipartBody.MIXED;

        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        ByteString byteString = ByteString.encodeUtf8(boundary);
        parts.add(MultipartBody.Part.createFormData("file", fileIndex.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), fileIndex)));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(boundary).setType(contentType);
        for (MultipartBody.Part part : parts) bodyBuilder.addPart(part);
        MultipartBody body = bodyBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", body);
        for (Map.Entry<String, String> entry : headerData.entrySet()) {
            String key = entry.getKey();
            String values = entry.getValue();
            requestBuilder.addHeader(key, values);
        }
        Call call = client.newCall(requestBuilder.build());
        try {
            ResponseBody responseBody = call.execute().body();
            return responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Callback of postJson: hands the body to the UI thread when an activity is given.
    static final class JsonPostCallback implements Callback {
        final Activity activity;
        final ResponseCallback callback;

        JsonPostCallback(Activity activity, ResponseCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public final void onFailure(Call call, IOException iOException) {
            LogFacade.error(StringUtils.appendException(iOException, new StringBuilder("onFailure:")));

            if (callback == null) {
                return;
            }
            // Failures reach callback on OkHttp's worker thread even when an activity was given.
            // Only successfully read bodies are moved to the UI thread.
            callback.onResponse(null, iOException);
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            if (callback == null) {
                response.close();
                return;
            }
            ResponseBody result;
            result = response.body();
            String respString;
            try {
                // The body is read here, on the worker thread, so the UI thread never waits on
                // network I/O. A read error is sent on to onFailure.
                respString = result != null ? result.string() : null;
            } catch (IOException e) {
                onFailure(call, e);
                return;
            }
            if (null != activity) {
                // ResponseRunnable2 receives this object, which carries callback, together with
                // the text.
                activity.runOnUiThread(new ResponseRunnable2(this, respString));
            } else {
                callback.onResponse(respString, null);
            }
        }
    }

    // Callback of postJsonWithToken: hands the body to the UI thread when an activity is given.
    static final class TokenPostCallback implements Callback {
        final Activity activity;
        final ResponseCallback callback;

        TokenPostCallback(Activity activity, ResponseCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public final void onFailure(Call call, IOException iOException) {
            LogFacade.debug("requestCode = " + iOException);
            if (callback == null) {
                return;
            }

            // As in JsonPostCallback, a failure is reported on the worker thread, not the UI
            // thread.
            callback.onResponse(null, iOException);
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            if (callback == null) {
                response.close();
                return;
            }
            ResponseBody result;
            result = response.body();
            String respString;
            try {
                respString = result != null ? result.string() : null;
            } catch (IOException e) {
                onFailure(call, e);
                return;
            }
            if (null != activity) {
                // ResponseRunnable drops a null or empty text, so on this path an empty reply
                // never reaches callback. Without an activity, callback receives that text
                // directly.
                activity.runOnUiThread(new ResponseRunnable(this, respString));
            } else {
                callback.onResponse(respString, null);
            }
        }
    }

    /**
     * Receives either the body text with tr null, or null with the failure as tr. Content can also
     * be null with tr null when the body is null.
     */
    public interface ResponseCallback {
        void onResponse(String content, Throwable tr);
    }
}
