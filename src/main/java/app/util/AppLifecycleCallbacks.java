/*
 * As an activity lifecycle listener, writes a debug line naming the activity's local class name
 * when each screen is created, resumed or destroyed; the other callbacks do nothing.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log.LogFacade;

/**
 * Traces the screens' lifecycle in the debug log.
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * One shared instance; it keeps no state, so it does not matter how many activities it
     * follows.
     */
    public static final AppLifecycleCallbacks INSTANCE = new AppLifecycleCallbacks();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogFacade.debugObject("created " + activity.getLocalClassName());
    }

    /**
     * Start, pause, stop and state saving produce no log line.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogFacade.debugObject("resumed " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogFacade.debugObject("destroyed " + activity.getLocalClassName());
    }
}
