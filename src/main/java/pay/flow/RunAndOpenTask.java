package pay.flow;

import config.AppInfo.Task;

import android.os.ConditionVariable;

/**
 * Runs a wrapped task and opens a ConditionVariable in a finally block.
 */
public final class RunAndOpenTask implements Runnable {
    public final Runnable delegate;
    public final ConditionVariable condition;

    public RunAndOpenTask(Task delegate, ConditionVariable condition) {
        this.delegate = delegate;
        this.condition = condition;
    }

    @Override
    public void run() {
        ConditionVariable cond = condition;
        try {
            delegate.run();
        } finally {
            // The condition opens even if the delegate throws, so a thread blocked on it is always
            // released.
            cond.open();
        }
    }
}
