/*
 * Holds a lazily created, process-wide helper that wraps the system ConnectivityManager obtained
 * from a context.
 */
package com.melrodor.util;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityHelper {

    public static ConnectivityHelper instance;
    public final ConnectivityManager connectivityManager;

    public ConnectivityHelper(Context context) {
        ConnectivityManager manager = null;
        try {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null if looking up the service threw, so callers must check it.
        connectivityManager = manager;
    }

    public interface Listener {
    }

    public static ConnectivityHelper getInstance(Context context) {

        if (null == instance)
        {
            synchronized (ConnectivityHelper.class) {
                if (null == instance) {
                    // Only the first caller's context is used, and later contexts are ignored.
                    instance = new ConnectivityHelper(context);
                }
            }
        }
        return instance;
    }
}
