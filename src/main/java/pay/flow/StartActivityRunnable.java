/*
 * Starts the intent from the owner's activity, or from the session context when the activity is
 * null. If starting throws, it stores "scheme_failed" as payResult and notifies the thread waiting
 * on the shared lock, as ResultCallback does for a normal result.
 */
package pay.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an intent on the host activity, falling back to the session's context; on failure
 * it reports the scheme-failed result through the shared lock.
 */
public final class StartActivityRunnable implements Runnable {
    public final AppUtils owner;
    public final Intent intent;
    public final Object lock;

    public StartActivityRunnable(AppUtils owner, Intent intent, Object lock) {
        this.owner = owner;
        this.intent = intent;
        this.lock = lock;
    }

    @Override
    public void run() {
        try {
            Activity act = owner.activity;
            if (act != null) {
                act.startActivity(intent);
            } else {
                SdkHelper.ErrorReporter.logEvent(owner.session, "biz", "ErrActNull2", "");
                Context ctx = owner.session.context;
                // With neither an activity nor a context, nothing is started and the lock is not
                // notified.
                if (ctx != null) {
                    ctx.startActivity(intent);
                }
            }
        } catch (Throwable t) {
            SdkHelper.ErrorReporter.reportException(owner.session, "biz", "ErrActEx2", t);
            BatchImageProcessor.logActivityFailure(owner.activity, owner.session, "startActivityEx");
            synchronized (lock) {
                try {
                    // The result is written before notify, so the woken thread sees it once it
                    // reacquires the lock.
                    owner.payResult = "scheme_failed";
                    lock.notify();
                } catch (Throwable t2) {
                    SdkHelper.ErrorReporter.reportException(owner.session, "biz", "BSAResultEx", t2);
                }
            }
        }
    }
}
