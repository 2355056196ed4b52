package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the CSJ ad SDK's TTAppContextHolder (not served by the registry): the context given to TTAdSdk.init. */
public final class TTAppContextHolder {
    private static Context context;

    private TTAppContextHolder() {
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
