/*
 * Static entry point to one shared LogCore. Each method funnels into impl.log or impl.println with
 * a priority from android.util.Log. The short names (d, i, e, info, debugString, appendAndLog) are
 * thin aliases of debug, info and error, so any of them gives the same result. debugObject turns
 * any value into text before logging it at DEBUG, including primitive and nested arrays.
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class LogFacade {

    @NonNull
    public static final LogCore impl = new LogCore();

    /**
     * Arrays are rendered element by element instead of as a type name and hash. For example, new
     * int[]{1, 2} logs as [1, 2]. The text goes to log without args, so it is never treated as a
     * format string.
     */
    public static void debugObject(@Nullable Object value) {
        String valueText;
        if (value == null) {
            valueText = "null";
        } else {
            Class<?> clazz = value.getClass();
            if (!clazz.isArray()) {
                valueText = value.toString();
            } else if (value instanceof boolean[]) {
                valueText = Arrays.toString((boolean[]) value);
            } else if (value instanceof byte[]) {
                valueText = Arrays.toString((byte[]) value);
            } else if (value instanceof char[]) {
                valueText = Arrays.toString((char[]) value);
            } else if (value instanceof short[]) {
                valueText = Arrays.toString((short[]) value);
            } else if (value instanceof int[]) {
                valueText = Arrays.toString((int[]) value);
            } else if (value instanceof long[]) {
                valueText = Arrays.toString((long[]) value);
            } else if (value instanceof float[]) {
                valueText = Arrays.toString((float[]) value);
            } else if (value instanceof double[]) {
                valueText = Arrays.toString((double[]) value);
            } else if (value instanceof Object[]) {
                valueText = Arrays.deepToString((Object[]) value);
            } else {
                valueText = "Couldn't find a correct type for the object";
            }
        }
        impl.log(valueText, Log.DEBUG, null);
    }

    public static void errorWithThrowable(@NonNull String message, @Nullable Throwable t,
            @Nullable Object... args) {
        impl.log(message, Log.ERROR, t, args);
    }

    public static void debug(@NonNull String message, @Nullable Object... args) {
        impl.log(message, Log.DEBUG, null, args);
    }

    public static void error(@NonNull String message, @Nullable Object... args) {
        impl.log(message, Log.ERROR, null, args);
    }

    /** Switch, lowest priority and tag read by callers that log through log(int, ...). */
    public static boolean enabled = true;
    public static int minLevel = Log.VERBOSE;
    @Nullable
    public static String tag;

    /**
     * Skips formatting and the thread tag, passing the caller's tag and throwable straight to
     * println.
     */
    public static void log(int priority, @Nullable String tag, @Nullable String message,
            @Nullable Throwable t) {
        impl.println(priority, tag, message, t);
    }

    public static void log(@NonNull String message) {
        debug(message);
    }

    /** Appends value to the given text and logs it at DEBUG. */
    public static void log(@NonNull StringBuilder text, @Nullable Object value) {
        // Modifies the caller's builder: the value stays appended after the call returns.
        debug(text.append(value).toString());
    }

    public static void appendAndLog(@NonNull StringBuilder text, @Nullable Object value) {
        log(text, value);
    }

    /**
     * The aliases below delegate without changing priority or arguments.
     */
    public static void d(@NonNull String message, @Nullable Object... args) {
        debug(message, args);
    }

    public static void debugString(@NonNull String message) {
        debug(message);
    }

    public static void i(@NonNull String message, @Nullable Object... args) {
        impl.log(message, Log.INFO, null, args);
    }

    public static void info(@NonNull String message, @Nullable Object... args) {
        i(message, args);
    }

    public static void e(@NonNull String message, @Nullable Object... args) {
        error(message, args);
    }

    public static void e(@Nullable Throwable t, @NonNull String message, @Nullable Object... args) {
        errorWithThrowable(message, t, args);
    }

    /**
     * Passes no format args, so the message is logged as written and println appends the
     * throwable's stack trace after " : ".
     */
    public static void error(@NonNull String message, @Nullable Throwable t) {
        errorWithThrowable(message, t);
    }
}
