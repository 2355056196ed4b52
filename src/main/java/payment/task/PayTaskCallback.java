package payment.task;

import com.alipay.sdk.app.PayTask;

import pay.flow.PayFlow;

/**
 * PayFlow callback bound to an Alipay PayTask. onFinished does nothing, while dismissLoading asks
 * the held task to dismiss its loading indicator.
 */
public final class PayTaskCallback implements PayFlow.Callback {
    public final PayTask payTask;

    public PayTaskCallback(PayTask task) {
        this.payTask = task;
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void dismissLoading() {
        this.payTask.dismissLoading();
    }
}
