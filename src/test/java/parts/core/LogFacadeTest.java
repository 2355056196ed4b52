package parts.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.log.LogConfig;
import app.log.LogFacade;
import app.util.LogObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The logging facade with a logger registered the way ScannerApplication registers its own
 * (LogConfig from a builder, wrapped in LogObject), writing into a list instead of logcat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogFacadeTest {
    private final List<String> lines = new ArrayList<>();
    private LogObject logger;

    private void register(boolean enabled) {
        LogConfig.Builder builder = new LogConfig.Builder();
        builder.tag = "pdfscanner";
        builder.enabled = enabled;
        builder.strategy = (priority, tag, message) -> lines.add(priority + "/" + tag + "/" + message);
        logger = new LogObject(new LogConfig(builder));
        LogFacade.impl.targets.add(logger);
    }

    @After
    public void tearDown() {
        LogFacade.impl.targets.remove(logger);
    }

    @Test
    public void linesAreFormattedOnlyWithArgumentsAndCarryTheirThrowable() {
        register(true);
        // without arguments a literal % stays as it is
        LogFacade.debug("100% done");
        LogFacade.error("code %d", 7);
        LogFacade.debugObject(new int[]{1, 2});
        LogFacade.errorWithThrowable("failed", new IllegalStateException("boom"));
        LogFacade.error("");

        assertEquals("3/pdfscanner/100% done", lines.get(0));
        assertEquals("6/pdfscanner/code 7", lines.get(1));
        assertEquals("3/pdfscanner/[1, 2]", lines.get(2));
        assertTrue(lines.get(3), lines.get(3).startsWith("6/pdfscanner/failed : java.lang.IllegalStateException: boom"));
        // an empty line is never handed on as such
        assertEquals("6/pdfscanner/Empty/NULL log message", lines.get(4));
    }

    @Test
    public void theApplicationsDisabledLoggerWritesNothing() {
        register(false);
        LogFacade.debug("hidden");
        LogFacade.error("hidden too");
        assertTrue(lines.isEmpty());
    }
}
