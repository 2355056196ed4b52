/*
 * Checks that the My tab's feedback form sends nothing while its fields are empty. Once text and a
 * contact are filled in, the post reaches the server and the form closes. The server's request log
 * is read over HTTP to confirm the call and its status.
 */
package parts.docs;

import static org.junit.Assert.assertTrue;
import static parts.docs.DocsTests.login;
import static parts.docs.DocsTests.main;
import static parts.docs.DocsTests.next;
import static parts.docs.DocsTests.waitFor;
import static parts.start.MainScreenTest.tab;

import android.widget.EditText;

import com.camera.scanner.imagetotext.pdfcreator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.FeedbackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

/** Feedback written on the My tab's form reaches the server, and the form closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    @Test
    public void theFormIsSentToTheServer() throws Exception {
        MainActivity main = main();
        login(main, false);
        main.findViewById(R.id.a9t).performClick();
        MyActivity my = (MyActivity) tab(main);
        my.findViewById(R.id.fg).performClick();
        FeedbackActivity form = next(my, FeedbackActivity.class);
        // The submit button's id comes from another library's R class, used as the form's layout
        // has it.
        form.findViewById(cn.smssdk.gui.R.id.btn_submit).performClick();
        assertTrue("no content, nothing is sent", !form.isFinishing());
        ((EditText) form.findViewById(R.id.pz)).setText("The filter is too dark");
        ((EditText) form.findViewById(R.id.py)).setText("me@example.org");
        form.findViewById(cn.smssdk.gui.R.id.btn_submit).performClick();
        // The form closes only after the server answers, so the test waits on isFinishing.
        waitFor(form::isFinishing);
        try (Response log = new OkHttpClient().newCall(new Request.Builder().url(server.TestServer.url() + "/_requests").build()).execute()) {
            // The server's /_requests log holds one line per call, and a match shows the add call
            // was posted and answered with 200.
            assertTrue(log.body().string().contains("POST /scan/open/memberSuggest/add -> 200 200"));
        }
    }
}
