/*
 * Base for log targets that forward each line unchanged to a LogSink. Because write is final,
 * subclasses decide only isLoggable.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LogDelegate implements LogTarget {

    @NonNull
    public final LogSink sink;

    public LogDelegate(@NonNull LogSink sink) {
        this.sink = sink;
    }

    @Override
    public final void write(int priority, @Nullable String tag, @NonNull String message) {
        sink.write(priority, tag, message);
    }
}
