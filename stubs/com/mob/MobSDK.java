package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for MobSDK's com.mob.MobSDK (not served by the registry; a sign-in service is not
 * rebuilt): keeps the application context and acknowledges the privacy-policy answer.
 */
public final class MobSDK {
    private static Context context;

    private MobSDK() {
    }

    public static void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
        }
    }
}
