/*
 * Receives the payment result, stores it in the owner's payResult, then notifies one thread
 * waiting on the shared lock so that thread can read the field.
 */
package pay.flow;

import com.alipay.sdk.app.APayEntranceActivity;

/**
 * Result listener that wakes the waiting payment thread once the result arrives.
 */
public final class ResultCallback implements APayEntranceActivity.OooO00o_2 {
    public final AppUtils owner;
    public final Object lock;

    public ResultCallback(AppUtils owner, Object lock) {
        this.owner = owner;
        this.lock = lock;
    }

    @Override
    public void a(String result) {
        owner.payResult = result;
        synchronized (lock) {
            try {
                // notify must be called while holding the lock's monitor; any failure here is
                // reported, not rethrown.
                lock.notify();
            } catch (Throwable t) {
                SdkHelper.ErrorReporter.reportException(owner.session, "biz", "BSAResultEx", t);
            }
        }
    }
}
