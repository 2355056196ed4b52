/*
 * Adapts an OkHttp callback to HttpUtils.ResponseCallback: success calls it with the body text and
 * a null error, failure with null text and the exception. The body is read on OkHttp's thread.
 * Delivery then moves to the UI thread through DeliverResponse when an activity was given, or
 * happens directly on OkHttp's thread otherwise.
 */
package app.util;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.log.LogFacade;

public final class UiThreadCallback implements okhttp3.Callback
{
    public final HttpUtils.ResponseCallback callback;
    public final Activity activity;
    
    public UiThreadCallback(final Activity activity, final HttpUtils.ResponseCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final Call call, final IOException ex) {
        LogFacade.debug("requestCode = " + ex);
        if (this.callback == null) {
            return;

        }
        this.callback.onResponse(null, ex);
    }
    
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        if (this.callback == null) {
            // Without a callback the response is still closed, so its connection is released.
            response.close();
            return;
        }
        final ResponseBody body = response.body();
        String bodyText;
        // The status code is not checked, so any response body is delivered as success text; a
        // missing body gives null text.
        if (body != null) {
            try {
                bodyText = body.string();
            } catch (IOException e) {
                // A body-read failure is reported the same way as a network failure.
                onFailure(call, e);
                return;
            }
        }
        else {
            bodyText = null;
        }
        if (this.activity != null) {
            this.activity.runOnUiThread(new DeliverResponse(this, bodyText));
            return;
        }
        this.callback.onResponse(bodyText, null);
    }
}
