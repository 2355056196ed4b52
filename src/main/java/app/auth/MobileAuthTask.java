/*
 * Background task that validates a mobileAuth request with the argument 0. Only if it passes are
 * the params handed to AuthnHelper.startMobileAuth, which posts the timeout and sends the request.
 */
package app.auth;

import model.AuthParams;

import com.melrodor.util.AsyncExecutor;

/**
 * 手机认证任务
 */
public final class MobileAuthTask extends AsyncExecutor.SafeTask {
    public final AuthnHelper helper;
    public final AuthParams params;
    public final String appId;
    public final String appKey;
    public final TokenCallback callback;

    public MobileAuthTask(AuthnHelper helper, android.content.Context context, AuthParams sdkParam,
                          AuthParams params, String appId, String appKey, TokenCallback callback) {
        // Both sdkParam and params come from the caller; requestToken passes the same object for
        // both.
        super(context, sdkParam);
        this.helper = helper;
        this.params = params;
        this.appId = appId;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public final void doWork() {
        if (!helper.validateRequest(params, appId, appKey, 
                                   "mobileAuth", 0, callback)) {
            // On rejection nothing is sent and no timeout is posted.
            return;
        }
        
        AuthnHelper.startMobileAuth(helper, params);
    }
}
