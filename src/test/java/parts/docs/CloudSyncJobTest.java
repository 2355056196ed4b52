/*
 * Checks that a document is uploaded to the cloud and restored after being lost on the device. The
 * test logs in without VIP, opens the sync settings from the My tab, turns both switches on and
 * clicks js. It waits until the uploader service is set, then until the saved document records one
 * cloud page. After both files are deleted locally, a second js click brings them back. The
 * switches are turned off again at the end.
 */
package parts.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static parts.docs.DocsTests.doc;
import static parts.docs.DocsTests.login;
import static parts.docs.DocsTests.main;
import static parts.docs.DocsTests.next;
import static parts.docs.DocsTests.waitFor;
import static parts.start.MainScreenTest.tab;

import android.widget.Switch;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SyncSettingsActivity;

/**
 * With sync on, a saved document and its page go up to the cloud (the COS stand-in on the
 * server); lost on the device, they come back with "sync now".
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncJobTest {
    @Test
    public void aDocumentGoesUpAndIsPulledBack() throws Exception {
        MainActivity main = main();
        login(main, false);
        main.findViewById(R.id.a9t).performClick();
        MyActivity my = (MyActivity) tab(main);
        my.findViewById(R.id.a0b).performClick();
        SyncSettingsActivity settings = next(my, SyncSettingsActivity.class);
        ((Switch) settings.findViewById(R.id.kx)).setChecked(true);
        ((Switch) settings.findViewById(R.id.dv)).setChecked(true);
        settings.findViewById(R.id.js).performClick();
        // Uploads only start once CosUploader has its service object, so the document is saved
        // after that point.
        waitFor(() -> cloud.belvenor.CosUploader.cosService != null);

        String contract = doc("", "Contract");
        // The upload is seen as done when the document's JSON holds an "imgCloud" array of exactly
        // one entry, matching its single page; a read during a write raises JSONException, which
        // waitFor counts as not yet.
        waitFor(() -> new JSONObject(ImageFileUtils.readFileText(contract)).optJSONArray("imgCloud") != null
                && new JSONObject(ImageFileUtils.readFileText(contract)).getJSONArray("imgCloud").length() == 1);
        String page = new JSONObject(ImageFileUtils.readFileText(contract)).getJSONArray("img").getString(0);
        File image = new File(ImageFileUtils.getJsonImagePath(page));
        // The byte length is kept so the restored picture can be compared with the one that was
        // uploaded.
        long size = image.length();
        assertTrue(new File(contract).delete() && image.delete());

        settings.findViewById(R.id.js).performClick();
        // The wait ends only when the document and a picture of the same length are both back.
        waitFor(() -> new File(contract).isFile() && image.isFile() && image.length() == size);
        assertEquals(page, new JSONObject(ImageFileUtils.readFileText(contract)).getJSONArray("img").getString(0));
        ((Switch) settings.findViewById(R.id.kx)).setChecked(false);
        ((Switch) settings.findViewById(R.id.dv)).setChecked(false);
    }
}
