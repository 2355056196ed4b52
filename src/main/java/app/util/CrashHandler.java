package app.util;

import android.app.Application;

import app.log.LogFacade;

/**
 * Logs a crash, then hands it on to the handler that was installed before, which ends the process.
 */
public final class CrashHandler {
    public static Application application;
    /**
     * The handler that was in place before ScannerApplication installed ExceptionHandler.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;

    public static final class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            LogFacade.errorWithThrowable("uncaught exception in " + thread.getName(), e);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, e);
            }
        }
    }
}
