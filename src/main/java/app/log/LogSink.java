/*
 * Final destination for a log line, receiving its priority, optional tag and message text.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogSink {

    void write(int priority, @Nullable String tag, @NonNull String message);
}
