package app.util;

import android.app.Activity;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;

import java.io.IOException;

import app.log.LogFacade;

import okhttp3.OooOO0_2;
import okhttp3.o000000O_2;
import okhttp3.o0OO00O_2;

/* loaded from: classes.dex */
public final class ResponseCallback implements OooOO0_2 {
    public final HttpUtils.ResponseCallback2 listener;
    public final Activity activity;

    public ResponseCallback(BaseActivity baseActivity, HttpUtils.ResponseCallback2 responseListener) { // app.util.ResponseCallback.<init>
        this.listener = responseListener;
        this.activity = baseActivity;
    }

    // Request failed
    @Override
    public final void OooO00o(o0OO00O_2 call, IOException e) {
        StringBuilder message = new StringBuilder("requestCode = ");
        message.append(e);
        String text = message.toString();
        LogFacade.debugObject(text);
        HttpUtils.ResponseCallback2 responseListener = this.listener;
        if(responseListener == null) {
            return;
        }
        // A failure reaches the listener as a null body paired with the exception. With no
        // listener, the failure is only logged.
        responseListener.onResponse(null, e);
    }

    // Response received; the body is delivered on the UI thread when an activity is set
    @Override
    public final void OooO0O0(o0OO00O_2 call, o000000O_2 response) throws IOException {
        HttpUtils.ResponseCallback2 responseListener = this.listener;
        if(responseListener == null) {
            return;
        }
        // A response without a body is passed on as a null string, not as an error.
        String body = response.OooO0oo == null ? null : response.OooO0oo.OooOoo0();
        Activity activity = this.activity;
        if(activity == null) {
            // With no activity, the listener runs on the thread that invoked this callback.
            responseListener.onResponse(body, null);
        } else {
            activity.runOnUiThread(new ResponseRunnable4(this, body));
        }

    }
}
