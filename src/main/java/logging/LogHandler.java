/*
 * A sink for log messages tagged with a level, optionally with a Throwable.
 */
package logging;

import java.util.logging.Level;

/**
 * Receives java.util.logging style records.
 */
public interface LogHandler {

    void log(Level level, String message);

    void log(Level level, String message, Throwable t);
}
