/*
 * Same flow as UiThreadCallback, with debug logs of each failure message and each raw response.
 * Body text, or null text with the exception, goes to the callback, on the UI thread through
 * DeliverResponseLogged when an activity is set.
 */
package app.util;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.log.LogFacade;

public final class UiThreadCallbackLogged implements okhttp3.Callback
{
    public final HttpUtils.ResponseCallback callback;
    public final Activity activity;
    
    public UiThreadCallbackLogged(final Activity activity, final HttpUtils.ResponseCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final Call call, final IOException ex) {
        // getMessage() may be null, in which case the log shows "null".
        LogFacade.debug("onFailure:" + ex.getMessage());
        if (this.callback == null) {
            return;
        }
        this.callback.onResponse(null, ex);
    }
    
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        LogFacade.debug("onRes:" + response);
        if (this.callback == null) {
            // With a null callback the response is logged and closed without reading its body.
            response.close();
            return;
        }
        final ResponseBody body = response.body();
        String bodyText;
        // The status is not checked; any body is read fully here on OkHttp's thread, and a missing
        // body gives null text.
        if (body != null) {
            try {
                bodyText = body.string();
            } catch (IOException e) {
                // A failure while reading the body is routed through onFailure, so the callback
                // receives null text and the exception.
                onFailure(call, e);
                return;
            }
        }
        else {
            bodyText = null;
        }
        if (this.activity != null) {
            this.activity.runOnUiThread(new DeliverResponseLogged(this, bodyText));
            return;
        }
        this.callback.onResponse(bodyText, null);
    }
}
