/*
 * Starts MainActivity as the splash would, with folders made and permissions granted, and checks
 * what it shows and launches. Helpers read the tab's root screen through two levels of
 * LocalActivityManager and read the class name of the next started activity. They also poll the
 * main looper for an activity that starts late. Tests cover the four tabs, the album and camera
 * buttons, and launcher shortcuts. Others cover files shared in or opened from outside, the back
 * key, the tab sets chosen by the manifest's CHANNEL_NAME, and a launch of a WeChat mini program
 * through a content provider registered in the test.
 */
package parts.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.VipConfig;
import app.base2.VipConfigCallback;
import app.util.HttpUtils;
import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import parts.ocr.ShadowPdfRenderer;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ErrorBookActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV3Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HtmlListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

/** MainActivity as the splash opens it: its tabs, buttons, shortcuts, shared files and back key. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A null intent starts the screen as a plain launch; the shortcut and file tests pass their
     * own intents.
     */
    public static MainActivity start(Intent intent) {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication()); // as the splash does first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the work that setup posts to the main looper, so tabs and dialogs exist when
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The root screen of the tab that shows. */
    public static Activity tab(MainActivity main) {
        // Each tab is an ActivityGroup inside MainActivity's manager, and the screen shown lives
        // one level deeper in that group's own manager.
        return ((ActivityGroup) main.getLocalActivityManager().getCurrentActivity()).getLocalActivityManager().getCurrentActivity();
    }

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch;
        // it gives null once none are left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theFourTabsOpenAndSwitch() {
        MainActivity main = start(null);
        assertTrue(tab(main) instanceof DocListActivity);
        main.findViewById(R.id.a9r).performClick();
        assertTrue(tab(main) instanceof AppsActivity);
        main.findViewById(R.id.a9s).performClick();
        assertTrue(tab(main) instanceof HtmlListActivity);
        main.findViewById(R.id.a9t).performClick();
        assertTrue(tab(main) instanceof MyActivity);
        // currentTab counts from zero, so the fourth button gives 3.
        assertEquals(3, main.currentTab);
        main.findViewById(R.id.a9q).performClick();
        assertTrue(tab(main) instanceof DocListActivity);
    }

    @Test
    public void albumAndCameraButtonsOpenTheirScreens() throws Exception {
        MainActivity main = start(null);
        // Launches made during startup are cleared so that next() reports only what the two
        // buttons start.
        shadowOf(main).clearNextStartedActivities();
        View bar = main.findViewById(R.id.bx);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.ig).performClick();
        assertEquals(ImageSelectInterfaceActivity.class.getName(), next(main));
        bar.findViewById(R.id.ey).performClick();
        assertEquals(CameraActivity.class.getName(), next(main));
        // The camera button also leaves a camera_format in the shared params; its type is 2, as
        // ScanJobTest sets it.
        assertEquals(2, ((JSONObject) MainActivity.getParams(main).get("camera_format")).getInt("type"));
    }

    @Test
    public void launcherShortcutsOpenTheCamera() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_VIEW).putExtra("shortType", 21));
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The shortcut's shortType extra is passed on unchanged to the camera intent.
        assertEquals(21, camera.getIntExtra("shortType", 0));
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // Startup publishes four dynamic shortcuts, and the first one points back at MainActivity.
        assertEquals(4, shortcuts.getDynamicShortcuts().size());
        assertEquals(MainActivity.class.getName(), shortcuts.getDynamicShortcuts().get(0).getIntent().getComponent().getClassName());
    }

    static String opened(MainActivity main) throws InterruptedException {
        String opened = null;
        // The sleep sits in the loop's update step, so the looper is idled and next() tried about
        // every 50 ms for at most 10 s; null means nothing started in time.
        for (long end = System.currentTimeMillis() + 10000; opened == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = next(main);
        }
        return opened;
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void sharedAndOpenedFilesBecomeDocuments() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File png = new File(dir, "shared.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File pdf = new File(dir, "opened.pdf");
        // The PDF is built from the decoded PNG, so the image tests and the PDF test use the same
        // 40x60 picture.
        PdfBitmapUtils.writeBitmapsToPdf(pdf.getPath(), new ArrayList<>(Arrays.asList(BitmapFactory.decodeFile(png.getPath()))), new Size(0, 0));
        // SEND_MULTIPLE: parts.scanpdf.ImportJobTest
        Intent[] intents = {new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png)),
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(png), "image/png"),
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf")};
        for (Intent intent : intents) {
            // Each intent gets a fresh MainActivity, and the failure message names the action and
            // MIME type that did not reach the page list.
            assertEquals(intent.getAction() + " " + intent.getType(), ImageListActivity.class.getName(), opened(start(intent)));
        }
    }

    @Test
    public void theBackKeyAsksBeforeLeaving() {
        VipConfig.isShowBackDialog = true;
        MainActivity main = start(null);
        // On the first start the camera guide is showing, so the first back press only removes the
        // guide and opens no popup.
        assertNotNull("the camera guide shows on the first start", main.guideView);
        main.onBackPressed();
        assertNull(main.guideView);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        main.onBackPressed();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The popup appears on the second back press, and its le button closes the app.
        popup.getContentView().findViewById(R.id.le).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theOtherTabSetsOpenTheirScreens() {
        // channel, first tab, a tab button, the screen it opens
        String[][] sets = {{"v2", DocListV2Activity.class.getName(), "" + R.id.a9s, AppsV2Activity.class.getName()},
                {"v3", HomeV3Activity.class.getName(), "" + R.id.a9t, HomeV2Activity.class.getName()},
                {"v4", DocListV4Activity.class.getName(), "" + R.id.a9t, ErrorBookActivity.class.getName()},
                {"v5", DocListV5Activity.class.getName(), "" + R.id.a9t, AppsV5Activity.class.getName()}};
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (String[] set : sets) {
            // The channel is read from the app's own manifest metadata, so it is set before each
            // start to pick that set's screens.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                    .applicationInfo.metaData.putString("CHANNEL_NAME", set[0]);
            MainActivity main = start(null);
            assertEquals(set[0], set[1], tab(main).getClass().getName());
            // The sets are a String array, so the button id is stored as text and parsed back
            // here.
            main.findViewById(Integer.parseInt(set[2])).performClick();
            assertEquals(set[0], set[3], tab(main).getClass().getName());
        }
    }

    /** WeChat as the SDK finds it: installed with its certificate; its provider takes the launch. */
    public static class WeChat extends ContentProvider {
        /**
         * Holds the selection args of the last launch query; it is static because the SDK reaches
         * the provider instance, not the test.
         */
        static String[] launched;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only a query on the /launchWXMiniprogram path replaces the stored args; any other
            // path leaves them as they were.
            launched = uri.getPath().equals("/launchWXMiniprogram") ? args : launched;
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void importFromWeChatLaunchesTheMiniProgramInWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package's certificate is read by reflection from the SDK's WX_APP_SIGNATURE
        // constant, so the SDK's signature check on the installed app succeeds.
        wechat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.tencent.mm.sdk.comm.provider";
        // Creating the provider with this authority lets queries from the SDK reach WeChat.query.
        Robolectric.buildContentProvider(WeChat.class).create(provider);
        // the config the splash loads names the mini program (wx_app_oid)
        boolean[] config = {false};
        HttpUtils.get(VipConfig.payInfoUrl, new VipConfigCallback((response, error) -> config[0] = true));
        // The loop waits up to 10 s for the config callback and does not fail on timeout; a
        // missing config shows up as a wrong wxAppOid below.
        for (long end = System.currentTimeMillis() + 10000; !config[0] && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("CHANNEL_NAME", "v2");
        DocListV2Activity home = (DocListV2Activity) tab(start(null));
        // the v2 home's function grid, in its list's header, laid out as the screen draws it; tile 1 is "Import from WeChat"
        RecyclerView functions = home.functionList;
        // The list must be measured and laid out at a fixed 1000x2000 before getChildAt can return
        // its tiles.
        functions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        functions.layout(0, 0, 1000, 2000);
        functions.getChildAt(1).performClick();
        // The second launch argument is the mini program id from the loaded config, and the third
        // is the page path with an empty extension.
        assertEquals(VipConfig.wxAppOid, WeChat.launched[1]);
        assertEquals("pages/transfer/transfer?extension=", WeChat.launched[2]);
    }
}
