/*
 * Handles a business response. It cancels the request's pending timeout, then either opens the
 * login activity or delivers the result through the helper.
 */
package app.auth;

import app.utils.AppLog;

import android.content.Intent;

import model.AuthParams;

import org.json.JSONObject;

import util.TraceCache;

/**
 * 业务回调
 */
public final class BusinessCallback implements LoginCallback {
    public final AuthnHelper helper;
    public final AuthService.TimeoutTask timeoutTask;

    public BusinessCallback(AuthnHelper helper, AuthService.TimeoutTask timeoutTask) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public final void onResult(String resultCode, String resultMsg, 
                        AuthParams params, JSONObject jsonObj) {
        AppLog.logDebug("onBusinessComplete", "onBusinessComplete");
        // Removing the timeout first keeps it from firing after a result has already arrived.
        helper.handler.removeCallbacks(timeoutTask);
        
        // 如果是需要跳转的情况
        if ("103000".equals(resultCode) && TraceCache.pending.containsKey(params.getString("traceId"))) {
            // 传递trace到登陆activity
            Intent intent = new Intent();
            // Reached only for result code 103000 when the traceId is already in
            // TraceCache.pending. The params are stored in TraceCache.results under that id, so
            // they can be looked up by the traceId carried in the intent.
            intent.putExtra("traceId", params.getString("traceId"));
            
            if (params.getString("traceId") != null) {
                TraceCache.results.put(params.getString("traceId"), params);
            }
            
            intent.setClassName(helper.context, "com.cmic.gen.sdk.view.GenLoginAuthActivity");
            // NEW_TASK is needed because the activity is started from the helper's Context rather
            // than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            helper.context.startActivity(intent);
        } else {
            // 正常结果返回
            helper.deliverResult(resultCode, resultMsg, params, jsonObj);
        }
    }
}
