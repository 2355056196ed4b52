/*
 * PayFlow callback bound to an Alipay AuthTask. onFinished does nothing, while dismissLoading
 * passes the held task to the static AuthTask.a.
 */
package payment.task;

import com.alipay.sdk.app.AuthTask;

import pay.flow.PayFlow;

public final class AuthTaskCallback implements PayFlow.Callback {
    public final AuthTask authTask;

    public AuthTaskCallback(AuthTask task) {
        this.authTask = task;
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void dismissLoading() {
        AuthTask.a(this.authTask);
    }
}
