/*
 * A log destination that LogCore checks with isLoggable before handing it each line.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogTarget {

    boolean isLoggable();

    void write(int priority, @Nullable String tag, @NonNull String message);
}
