/*
 * Checks the static state that the application start leaves behind under Robolectric: the shared
 * application instance, the API host and source picked for this package, the channel, the crash
 * handler and the storage permission. Robolectric creates the application before the test method
 * runs, so the single test only reads the results.
 */
package parts.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.base2.VipConfig;
import app.util.CrashHandler;
import app.util.Permissions;

import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ScannerApplication.onCreate as the process start runs it for this package. */
@RunWith(RobolectricTestRunner.class)
public class ScannerApplicationTest {
    @Test
    public void startConfiguresTheAppForItsPackage() {
        // StartApplication assigns this field before it calls ScannerApplication.onCreate, so this
        // checks that it still points at the running application once the start is over.
        assertSame(RuntimeEnvironment.getApplication(), PubBaseApplication.instance);
        // com.camera.scanner.imagetotext.pdfcreator: the FSTK hosts, source cqnsmw, unknown channel -> oppo
        assertEquals(PubApi.HOST_FSTK, PubApi.HOST);
        // The message argument prints the login URL whenever it does not begin with the chosen
        // host or lacks the source name.
        assertTrue(PubApi.API_LOGIN_UUID, PubApi.API_LOGIN_UUID.startsWith(PubApi.HOST) && PubApi.API_LOGIN_UUID.contains("cqnsmw"));
        assertEquals("cqnsmw", PubApi.API_SOURCE_APP);
        assertEquals("oppo", VipConfig.channel);
        assertTrue(PubApi.YINSI.startsWith(PubApi.HOST_COS_FSTK));
        // StartApplication swaps a leftover ExceptionHandler for CrashHandler.defaultHandler
        // before onCreate runs.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler.ExceptionHandler);
        assertSame(RuntimeEnvironment.getApplication(), CrashHandler.application);
        // SDK 35 with target 34: READ_MEDIA_IMAGES stands for storage
        assertEquals("android.permission.READ_MEDIA_IMAGES", Permissions.writeStoragePermission);
    }
}
