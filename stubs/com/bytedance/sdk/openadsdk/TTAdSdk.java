package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle/CSJ ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk, not served by the
 * registry; an ad service is not rebuilt): init and start succeed, and the ad manager it hands
 * out loads no ads (every request ends in its "no ad" error), so the app's no-ad paths run.
 */
public final class TTAdSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        TTAppContextHolder.setContext(context);
    }

    public static void start(final Callback callback) {
        MAIN.post(() -> {
            if (config == null) {
                callback.fail(4000, "TTAdSdk.init was not called");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
