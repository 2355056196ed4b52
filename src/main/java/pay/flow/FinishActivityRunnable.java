/*
 * Runnable that finishes the activity it was built with, so the finish can be queued and run on
 * whichever thread executes it.
 */
package pay.flow;

import android.app.Activity;

/**
 * Finishes the host activity.
 */
public final class FinishActivityRunnable implements Runnable {
    public final Activity activity;

    public FinishActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
