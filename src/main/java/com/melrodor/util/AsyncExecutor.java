/*
 * Runs SafeTask jobs on a shared pool that starts threads on demand, at most 30 at once, and
 * retires each after 60 idle seconds. A task's own handler receives both exceptions escaping
 * doWork on the worker thread and a rejection at submission.
 */
package com.melrodor.util;

import android.content.Context;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.auth.AuthParams;

public final class AsyncExecutor {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            //核心线程数目
            0,
            //最大线程数目
            30,
            //非核心线程闲置时存活时间
            60L,
            //存活时间计量单位
            TimeUnit.SECONDS,
            //无容量的阻塞队列，往队列里面的添加操作需要等待一个相应的移除操作才可以继续添加
            new SynchronousQueue<Runnable>()
    );

    public static void execute(SafeTask task) {
        try {
            // The queue holds nothing, so a 31st task submitted while 30 are busy is rejected at
            // once, and the exception goes to that task's handler on the caller's thread.
            executor.execute(task);
        } catch (Exception e) {
            task.exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    public static abstract class SafeTask implements Runnable {
        public final Thread.UncaughtExceptionHandler exceptionHandler;

        public SafeTask() {
            this.exceptionHandler = new PrintStackTraceHandler();
        }

        public SafeTask(Context context, AuthParams params) {
            this.exceptionHandler = new ReportingHandler(params, context);
        }

        public abstract void doWork();

        @Override
        public final void run() {
            // An exception escaping doWork ends this worker thread and reaches the handler set
            // here.
            Thread.currentThread().setUncaughtExceptionHandler(this.exceptionHandler);
            this.doWork();
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }
}
