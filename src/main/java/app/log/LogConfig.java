package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Settings of one registered logger: its default tag, whether it writes at all, and the sink that
 * puts the lines out. Lines without a tag of their own get the default tag.
 */
public final class LogConfig implements LogSink {

    @Nullable
    public final String tag;
    public final boolean enabled;
    @NonNull
    public final LogSink strategy;

    public LogConfig(@NonNull Builder builder) {
        this.tag = builder.tag;
        this.enabled = builder.enabled;
        this.strategy = builder.strategy;
    }

    @Override
    public void write(int priority, @Nullable String tag, @NonNull String message) {
        strategy.write(priority, tag != null ? tag : this.tag, message);
    }

    public static final class Builder {
        @Nullable
        public String tag;
        public boolean enabled;
        @Nullable
        public LogSink strategy;
    }
}
