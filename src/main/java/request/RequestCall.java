/*
 * Builds the Request from the wrapped OkHttpRequest, enqueues it on OkHttpHelper's shared client
 * and keeps the Call so cancel can stop it. Before execute, cancel does nothing. A reply counts as
 * success only with a 2xx status and a parse that does not throw; every other outcome ends in
 * onError.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import callback.Callback;
import http.OkHttpHelper;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one request on OkHttp's threads; the callback's answer is handed over on the main thread.
 */
public class RequestCall {
    public final OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    public void execute(final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request = okHttpRequest.generateRequest();
        // onBefore runs on the caller's thread before the call is even created.
        callback.onBefore(request, 0);
        call = OkHttpHelper.getInstance().client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                main.post(() -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException carrying the code and url, so it
                        // reaches onError the same way a network failure does.
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    // Parsing runs here on OkHttp's worker thread; only the parsed result is
                    // posted to the main thread.
                    final Object result = callback.parseNetworkResponse(response, 0);
                    main.post(() -> callback.onResponse(result, 0));
                } catch (final Exception e) {
                    main.post(() -> callback.onError(c, e, 0));
                } finally {
                    // The response is closed in finally right after parsing, so
                    // parseNetworkResponse must finish reading the body before it returns.
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
