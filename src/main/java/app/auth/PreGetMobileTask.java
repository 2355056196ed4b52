/*
 * Background task that validates a preGetMobile request with the argument 3. Only if it passes
 * does it call AuthnHelper.startPreGetMobile, which posts the timeout and sends the params.
 */
package app.auth;

import model.AuthParams;

import com.melrodor.util.AsyncExecutor;

/**
 * 预登录任务
 */
public final class PreGetMobileTask extends AsyncExecutor.SafeTask {
    public final AuthnHelper helper;
    public final AuthParams params;
    public final String appId;
    public final String appKey;
    public final TokenCallback callback;

    public PreGetMobileTask(AuthnHelper helper, android.content.Context context, AuthParams sdkParam,
                            AuthParams params, String appId, String appKey, TokenCallback callback) {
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
                                   "preGetMobile", 3, callback)) {
            // On rejection nothing is sent and no timeout is posted.
            return;
        }
        
        // Unlike LoginAuthTask, this path adds no phonescrip and uses a TimeoutCallback.
        AuthnHelper.startPreGetMobile(helper, params);
    }
}
