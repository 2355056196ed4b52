package app.util;

import android.content.Context;

/**
 * Shows a message as a toast; posted to the UI thread.
 */
public final class MessageRunnable implements Runnable {
    public final Context context;
    public final String message;

    public MessageRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtil.showMessage(context, message);
    }
}
