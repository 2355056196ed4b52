/*
 * Runnable that shows a long toast for a string resource id. ToastUtil.showResToast posts it onto
 * an Activity's UI thread.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final int resId;

    public ToastRunnable(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context, this.resId, Toast.LENGTH_LONG).show();
    }
}
