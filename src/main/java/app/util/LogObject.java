package app.util;

import app.log.LogConfig;
import app.log.LogDelegate;

/**
 * The logger the application registers with LogFacade; it writes only while its config is enabled.
 */
public final class LogObject extends LogDelegate {

    public final LogConfig config;

    public LogObject(LogConfig config) {
        super(config);
        this.config = config;
    }

    @Override
    public boolean isLoggable() {
        return config.enabled;
    }
}
