package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's com.alipay.sdk.app.AuthTask (sign-in, not served by the registry; not
 * rebuilt): every authorisation answers "cancelled by the user" (resultStatus 6001). a() is the
 * SDK's renamed loading dismissal and keeps the name its caller uses.
 */
public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PayTask.CANCELLED);
        result.put("result", "");
        result.put("memo", "authorisation is not available (Alipay stand-in)");
        return result;
    }

    public static void a(AuthTask task) {
    }
}
