/*
 * Runnable that finishes the held Activity when run, so closing it can be deferred by posting this
 * task.
 */
package payment.task;

import android.app.Activity;

public final class ActivityFinisher implements Runnable {
    public final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
