/*
 * Toast helpers that, when given an Activity, run the toast on its UI thread so they can be called
 * from worker threads.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtil {
    /**
     * A Context that is not an Activity shows nothing.
     */
    public static void showResToast(final int resId, final Context context) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ToastRunnable(context, resId));
        }
    }

    /**
     * For a Context that is not an Activity, the toast is made on the calling thread, which
     * Android requires to have a Looper.
     */
    public static void showMessage(final Context context, final String message) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showResToastLong(final int resId, final Context context) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ToastRunnable3(context, resId));
        }
    }

    /**
     * Null or empty messages are dropped. The toast is short and appears only for an Activity
     * context.
     */
    public static void showMessageIfNotEmpty(final Context context, final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
