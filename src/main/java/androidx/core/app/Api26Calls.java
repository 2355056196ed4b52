/*
 * Static wrapper that asks the given Context to start the Intent as a foreground service.
 */
package androidx.core.app;

import android.content.Context;
import android.content.Intent;

public final class Api26Calls {
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
