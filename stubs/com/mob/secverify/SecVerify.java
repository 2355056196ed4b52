package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.ui.component.LoginAdapter;

/**
 * Stand-in for SecVerify's com.mob.secverify.SecVerify (carrier one-click login, not served by the
 * registry; a sign-in service is not rebuilt): one-click login is not supported here, so
 * isVerifySupport() is false and pre-verify and verify fail, and the app falls back to its phone
 * login.
 */
public final class SecVerify {
    public static final int NOT_SUPPORTED = 6119001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SecVerify() {
    }

    public static boolean isVerifySupport() {
        return false;
    }

    public static void setTimeOut(int millis) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> adapter) {
    }

    public static void preVerify(final PreVerifyCallback callback) {
        MAIN.post(() -> callback.onFailure(unsupported()));
    }

    public static void verify(final VerifyCallback callback) {
        MAIN.post(() -> callback.onFailure(unsupported()));
    }

    private static VerifyException unsupported() {
        return new VerifyException(NOT_SUPPORTED, "one-click login is not supported on this device");
    }
}
