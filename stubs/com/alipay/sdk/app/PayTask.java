package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's com.alipay.sdk.app.PayTask (payment, not served by the registry; a
 * billing service is not rebuilt): every payment answers "cancelled by the user" (resultStatus
 * 6001), so no order is ever paid through it.
 */
public class PayTask {
    public static final String CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("result", "");
        result.put("memo", "payment is not available (Alipay stand-in)");
        return result;
    }
}
