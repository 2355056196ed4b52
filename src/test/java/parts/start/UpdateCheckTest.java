/*
 * Tests the update check against the local server. release() publishes a version for an app key
 * through the server's /_release endpoint. The first test starts the main screen and waits for
 * XUpdate's prompt, and the second feeds JSON straight to CustomUpdateParser. After each test the
 * release is set back to code 1, name 1.0, so a newer release does not reach other tests.
 */
package parts.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.obmeren.channel.update.CustomUpdateParser;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The update check MainActivity runs at start (checkVersion with the ux URL), through XUpdate, to the server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * A blocking call whose response is closed unread, since only the change on the server
     * matters.
     */
    static void release(String appKey, int code, String name) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(server.TestServer.url() + "/_release?appKey=" + appKey
                + "&version_code=" + code + "&version_name=" + name + "&msg=fixes").build()).execute().close();
    }

    @After
    public void unpublish() throws Exception {
        release(RuntimeEnvironment.getApplication().getPackageName(), 1, "1.0");
    }

    @Test
    public void aNewerReleaseIsOffered() throws Exception {
        release(RuntimeEnvironment.getApplication().getPackageName(), 2, "1.1");
        MainScreenTest.start(null);
        AlertDialog prompt = null;
        // The check runs over the network, so the looper is idled in a loop until a dialog appears
        // or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; prompt == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            prompt = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("no update prompt", prompt);
        // The title and message come from the released version name and the msg parameter.
        assertEquals("New version 1.1", shadowOf(prompt).getTitle().toString());
        assertEquals("fixes", shadowOf(prompt).getMessage().toString());
        assertTrue(prompt.isShowing());
    }

    @Test
    public void onlyAHigherVersionCodeIsAnUpdateAndListedVersionsMustUpdate() throws Exception {
        CustomUpdateParser parser = new CustomUpdateParser(RuntimeEnvironment.getApplication());
        int installed = CustomUpdateParser.getVersionCode(RuntimeEnvironment.getApplication());
        // A version code equal to the installed one is no update, yet the installed code in the
        // comma list force_upload_version still marks it forced.
        UpdateEntity same = parser.parseJson("{\"version_code\":" + installed + ",\"force_upload_version\":\"0," + installed + "\"}");
        assertFalse(same.isHasUpdate());
        assertTrue(same.isForce());
        // A higher code is an update, and a force list without the installed code leaves it
        // optional.
        UpdateEntity newer = parser.parseJson("{\"version_code\":" + (installed + 1) + ",\"force_upload_version\":\"" + (installed + 10) + "\"}");
        assertTrue(newer.isHasUpdate());
        assertFalse(newer.isForce());
    }
}
