/*
 * Bridges an OkHttp call to an HttpUtils.ResponseCallback. A transport failure reaches the
 * listener as (null, exception), and a response reaches it as its body text with no exception.
 * Body text is delivered through ResponseRunnable4 on the activity's UI thread when an activity is
 * set, otherwise on OkHttp's callback thread.
 */
package app.util;

import android.app.Activity;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;

import java.io.IOException;

import app.log.LogFacade;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/* loaded from: classes.dex */
public final class ResponseCallback implements Callback {
    public final HttpUtils.ResponseCallback listener;
    public final Activity activity;

    public ResponseCallback(BaseActivity baseActivity, HttpUtils.ResponseCallback responseListener) { // app.util.ResponseCallback.<init>
        this.listener = responseListener;
        this.activity = baseActivity;
    }

    // Request failed
    @Override
    public final void onFailure(Call call, IOException e) {
        StringBuilder message = new StringBuilder("requestCode = ");
        message.append(e);
        String text = message.toString();
        LogFacade.debugObject(text);
        HttpUtils.ResponseCallback responseListener = this.listener;
        // With no listener the failure is only logged.
        if(responseListener == null) {
            return;
        }
        responseListener.onResponse(null, e);
    }

    // Response received; the body is delivered on the UI thread when an activity is set
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        HttpUtils.ResponseCallback responseListener = this.listener;
        if(responseListener == null) {
            // The response is closed here because nothing else will consume it.
            response.close();
            return;
        }
        String body;
        try {
            // A missing body is delivered as null rather than as an error.
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            // A failure while reading the body goes through the same path as a transport failure.
            onFailure(call, e);
            return;
        }
        Activity activity = this.activity;
        if(activity == null) {
            responseListener.onResponse(body, null);
        } else {
            activity.runOnUiThread(new ResponseRunnable4(this, body));
        }

    }
}
