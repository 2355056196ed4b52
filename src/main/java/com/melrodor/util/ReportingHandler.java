/*
 * Records an uncaught exception in the given AuthParams state and reports it through the shared
 * AuthService, creating that service from the stored context on first use.
 */
package com.melrodor.util;

import android.content.Context;

import app.auth.AuthParams;
import app.auth.AuthService;

/**
 * 用来处理运行时的未捕获异常，方便收集错误
 */
public final class ReportingHandler implements Thread.UncaughtExceptionHandler {
    public final AuthParams params;
    public final Context context;

    public ReportingHandler(AuthParams params, Context context) {
        this.params = params;
        this.context = context;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        this.params.getState().errors.add(e);
        Context context = this.context;
        if (AuthService.instance == null) {
            synchronized (AuthService.class) {
                if (AuthService.instance == null) {
                    AuthService.instance = new AuthService(context);
                }
            }
        }
        // 尝试记录错误
        AuthService.instance.report("200025", "发生未知错误", this.params, null);
    }
}
