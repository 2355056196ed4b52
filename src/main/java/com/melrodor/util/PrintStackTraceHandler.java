/*
 * Handles a thread's uncaught exception only by printing its stack trace.
 */
package com.melrodor.util;

public final class PrintStackTraceHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        e.printStackTrace();
    }
}
