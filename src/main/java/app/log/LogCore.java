/*
 * Central logging engine. log formats a message and consumes the calling thread's one-shot tag.
 * println folds any throwable into the text and writes it to each registered target that reports
 * itself loggable. Both methods are synchronized on the instance, so lines reaching the targets
 * never interleave.
 */
package app.log;

import ui.DialogStyler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class LogCore {
    /**
     * Per-thread tag used for the next log call only; log removes it after reading it.
     */
    public final ThreadLocal<String> tag = new ThreadLocal();
    /**
     * Raw list that println iterates as LogTarget, so any other element type fails with a
     * ClassCastException during a write.
     */
    public final ArrayList targets;


    public LogCore() {
        this.targets = new ArrayList();
    }


    public synchronized void println(int priority, @Nullable String tag, @Nullable String message,
                                     @Nullable Throwable t) {
        if (t != null && message != null) {
            message += " : " + DialogStyler.getStackTraceString(t);
        }
        if (t != null && message == null) {
            message = DialogStyler.getStackTraceString(t);
        }
        // A null or empty message with no throwable still produces a placeholder line instead of
        // being dropped.
        if (message == null || message.length() == 0) {
            message = "Empty/NULL log message";
        }
        for (LogTarget target : (ArrayList<LogTarget>) targets) {
            if (target.isLoggable()) {
                target.write(priority, tag, message);
            }
        }
    }

    public synchronized void log(@NonNull String message, int priority, @Nullable Throwable t,
                                 @Nullable Object... args) {
        String outTag = tag.get();
        if (outTag != null) {
            tag.remove();
        }
        // Formatting happens only when arguments are given, so a message containing a percent sign
        // is logged verbatim when no args are passed.
        String out = (args.length != 0)
                ? String.format(message, args)
                : message;
        println(priority, outTag, out, t);
    }
}
