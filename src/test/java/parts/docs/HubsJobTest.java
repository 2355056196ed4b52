/*
 * Drives the tools tab and the v2 tools tab under Robolectric, and checks which activity each tool
 * click opens and what that activity is handed. Both tests build the main screen with
 * DocsTests.main, switch tabs by clicking a bottom button, and read the tab's activity with
 * MainScreenTest.tab. The first test clicks the camera tool before any login and the PDF tool
 * after login(main, false). The second test writes the channel metadata before the main screen
 * exists, so the v2 tab is the one that gets built.
 */
package parts.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.docs.DocsTests.login;
import static parts.docs.DocsTests.main;
import static parts.start.MainScreenTest.tab;

import android.content.Intent;

import com.camera.scanner.imagetotext.pdfcreator.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

/**
 * The tools tab routes each tool to its job: a camera tool opens the camera in its mode,
 * a PDF tool (members only) opens the PDF picker for its conversion; the v2 tools tab lists the
 * tools of its asset.
 */
@RunWith(RobolectricTestRunner.class)
public class HubsJobTest {
    @Test
    public void toolsOpenTheirJobs() throws Exception {
        MainActivity main = main();
        // Clicking a9r makes the tools tab current, so the cast of tab(main) to AppsActivity on
        // the next line holds.
        main.findViewById(R.id.a9r).performClick();
        AppsActivity apps = (AppsActivity) tab(main);

        apps.findViewById(R.id.ct).performClick();
        // getNextStartedActivity takes the oldest intent not yet read from this activity's queue,
        // so it returns the activity started by the click just above.
        Intent camera = shadowOf(apps).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera format is read from MainActivity.getParams(apps), not from the intent, so the
        // click must leave a JSONObject under "camera_format" there.
        JSONObject format = (JSONObject) MainActivity.getParams(apps).get("camera_format");
        assertEquals(1, format.getInt("type"));
        assertEquals(apps.getString(com.me.maccount.R.string.app_title_0_0), format.getString("title"));

        // The login comes only after the camera check, which shows the camera tool runs without
        // one.
        login(main, false);
        apps.findViewById(R.id.dj).performClick();
        Intent picker = shadowOf(apps).getNextStartedActivity();
        assertEquals(PdfSelectInterfaceActivity.class.getName(), picker.getComponent().getClassName());
        // The -1 default makes a missing "app_type" extra fail the check instead of passing as
        // some other number.
        assertEquals(3, picker.getIntExtra("app_type", -1));
        assertTrue(picker.hasExtra("title"));
    }

    @Test
    public void theV2ToolsTabListsTheToolsOfItsAsset() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The metadata is changed on the shadow package manager before main() is called, so
        // CHANNEL_NAME already reads "v2" when the main screen is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("CHANNEL_NAME", "v2");
        MainActivity main = main();
        login(main, false);
        main.findViewById(R.id.a9s).performClick();
        AppsV2Activity apps = (AppsV2Activity) tab(main);
        // Stays -1 when no listed tool has id 211, and the item click below is then made with
        // position -1.
        int pdfToWord = -1;
        // Every row is scanned without stopping, so if several rows had id 211 the last one would
        // be used.
        for (int i = 0; i < apps.adapter.getData().size(); i++) {
            if (apps.adapter.getItem(i).id == 211) {
                pdfToWord = i;
            }
        }
        // The adapter's click listener is called directly with the row found above, which skips
        // any need for a laid-out RecyclerView child.
        apps.adapter.getOnItemClickListener().onItemClick(apps.adapter, apps.recyclerView, pdfToWord);
        // The picker intent is read from main's shadow, not from the tab activity's, because the
        // tab starts it through the main screen.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfSelectInterfaceActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("app_type", -1));
    }
}
