package server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The shared start of the server stand-in for tests. Surefire runs it as a listener, so the server
 * is up and scanner.server is set before the first test (and before the app's PubApi reads it);
 * tests may call url() as well. One server per JVM: it is started through the system class loader,
 * and under Robolectric's sandbox loader url() reuses it through the property.
 */
public class TestServer extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        url();
    }

    /** The server's base URL, e.g. http://127.0.0.1:45678, starting it on first use. */
    public static synchronized String url() {
        String url = System.getProperty("scanner.server");
        if (url == null || url.isEmpty()) {
            try {
                url = (String) ClassLoader.getSystemClassLoader().loadClass("server.Server").getMethod("start").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("server stand-in did not start", e);
            }
            System.setProperty("scanner.server", url);
        }
        return url;
    }
}
