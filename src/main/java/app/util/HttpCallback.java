/*
 * Adapts an OkHttp callback to a ResponseCallback that receives either a body string or an
 * exception. Transport failures and body read errors pass (null, exception). A successful read
 * passes (body, null), where body is null when the response carries no body.
 */
package app.util;

import android.app.Activity;

import app.util.HttpUtils.ResponseCallback;
import app.log.LogFacade;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpCallback implements Callback {
    public final ResponseCallback callback;
    public final Activity activity;

    public HttpCallback(ResponseCallback mCallback) {
        this.callback = mCallback;
        this.activity = null;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        LogFacade.d("requestCode = " + e);
        ResponseCallback responseCallback = this.callback;
        if (responseCallback != null) {
            responseCallback.onResponse(null, e);
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response res) throws IOException {
        String body;
        final ResponseCallback responseCallback = this.callback;
        // With no callback the response is closed here so its connection is released; on the other
        // paths, ResponseBody.string() consumes and closes the body.
        if (responseCallback == null) {
            res.close();
            return;
        }
        ResponseBody responseBody = res.body();
        if (responseBody != null) {
            try {
                body = responseBody.string();
            } catch (IOException e) {
                LogFacade.d("requestCode = " + e);
                responseCallback.onResponse(null, e);
                return;
            }
        } else {
            body = null;
        }
        // The only constructor leaves activity null, so the callback is invoked directly on
        // OkHttp's callback thread.
        final Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(new ResponseRunnable3(this, body));
        } else {
            responseCallback.onResponse(body, null);
        }
    }
}
