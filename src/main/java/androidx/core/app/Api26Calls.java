package androidx.core.app;

import android.content.Context;
import android.content.Intent;

public final class OooO0O0 {
    /**
     * startForegroundService exists only from API 26, so callers must check the SDK level.
     */
    public static void OooOo0(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
