package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with the given string resource.
 */
public final class ToastRunnable3 implements Runnable {

    public final Context context;
    public final int messageResId;

    public ToastRunnable3(Context context, int messageResId) {
        this.context = context;
        this.messageResId = messageResId;
    }

    @Override
    public final void run() {
        // Must run on a thread with a Looper, normally the main thread.
        Toast.makeText(this.context, this.messageResId, Toast.LENGTH_SHORT).show();
    }
}
