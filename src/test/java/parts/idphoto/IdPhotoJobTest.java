/*
 * Runs the ID photo job through its real screens, driving each activity built with
 * Robolectric.buildActivity by hand. A generated photo stands in for the album pick or camera
 * shot, and the cut-out comes from the server. Every asynchronous step is waited on with await,
 * which idles the main looper while it polls. start creates the app folders and loads the server's
 * pay settings before each test. A login must come before the cut-out: the test without one
 * expects a load error. Saving first shows the pay layout, and the photo is saved as a document
 * only after a paid result is stored in PrefsHelper.
 */
package parts.idphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.VipConfig;
import app.base2.VipConfigCallback;
import app.idphoto.FileUtils;
import app.idphoto.PhotoExportUtils;
import app.util.HttpUtils;
import app.util.ImageFileUtils;
import app.util.Permissions;
import app.util.PrefsHelper;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.me.maccount.PayApiUtils;
import com.module.zjz.R;
import com.module.zjz.ZjzItemDetailActivity;
import com.module.zjz.ZjzSaveActivity;
import com.module.zjz.ZjzSelectColorV2Activity;
import com.obmeren.publicklib.model.UserResultData;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The ID photo job as a user runs it: a size, a photo from the album, the server's cut-out, a
 * background colour, and saving, which for an unpaid user stops at payment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdPhotoJobTest {
    /**
     * Set in start before each test and used for the cache folder, strings and the package
     * manager.
     */
    private Application app;

    /**
     * Polls every 50 ms for up to 20 seconds, idling the main looper before each call so posted
     * callbacks can run. It returns the first value that is neither null nor Boolean.FALSE, so one
     * method both waits for a flag (true ends the wait) and fetches a value such as an Intent.
     * After the deadline it throws an AssertionError.
     */
    static <T> T await(Callable<T> value) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
        }
        throw new AssertionError("timed out");
    }

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted up front, so no screen stops to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Permissions.writeStoragePermission);
        // what the start does: the app's folders, the server's settings (the ID photo price)
        ImageFileUtils.initDirs(app);
        // The flag is an array so the callback lambda can set it. It is set whether or not an
        // error is reported, so start waits only for the request to finish.
        boolean[] configured = {false};
        HttpUtils.get(VipConfig.payInfoUrl, new VipConfigCallback((content, error) -> configured[0] = true));
        await(() -> configured[0]);
    }

    /** A person (dark oval) in front of a plain green wall. */
    static String photo(File dir) throws Exception {
        // A 600 x 800 image: the oval spans x 180 to 420 and y 200 to 760. The centre (300, 400)
        // falls on the oval and the corners on the green.
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 200, 60));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 40, 30));
        canvas.drawOval(180, 200, 420, 760, paint);
        // Always written to the same name, face.png, so each call overwrites the last photo in
        // that folder.
        File file = new File(dir, "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    static boolean near(int pixel, int color) {
        // Each of red, green and blue may differ by at most 23. For example, rgb(80, 40, 30) is
        // near rgb(60, 40, 30) because the red difference is 20.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 24 && Math.abs(Color.green(pixel) - Color.green(color)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 24;
    }

    /** The user picks the test photo in the album; the detail screen hands it to the cut-out and opens the colour screen. */
    Intent pick(ZjzItemDetailActivity detail) throws Exception {
        // The album click starts EasyPhotosActivity, but that screen is not run. Its static
        // pendingCallback receives the picked photo list directly.
        detail.findViewById(R.id.btn_album).performClick();
        assertEquals(EasyPhotosActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("face.png", null, photo(app.getCacheDir()), 0, 600, 800, 0, 0, 0, "image/png"));
        EasyPhotosActivity.pendingCallback.onResult(photos, 0, false);
        // The colour screen is started only after the cut-out returns, so await keeps polling
        // until a started intent shows up.
        Intent toColour = await(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(ZjzSelectColorV2Activity.class.getName(), toColour.getComponent().getClassName());
        return toColour;
    }

    /** The device login the pay flow makes (LibBaseActivity.zjzStartPay), made beforehand. */
    static void login(Activity activity) throws Exception {
        // The result goes through UserResultData.handLoginResult before the flag is set, so await
        // returns only after the login has been handled.
        boolean[] loggedIn = {false};
        PayApiUtils.loginByUUID(activity, "id-photo-test-device", (result, error) -> {
            UserResultData.handLoginResult(result);
            loggedIn[0] = true;
        });
        await(() -> loggedIn[0]);
    }

    @Test
    public void aPhotoTakenWithTheCameraGoesToTheCutOut() throws Exception {
        // The detail screen is given its size as the "itembean" extra, here the one-inch item.
        Intent open = new Intent(app, ZjzItemDetailActivity.class).putExtra("itembean", PhotoExportUtils.createOneInchItem());
        ZjzItemDetailActivity detail = Robolectric.buildActivity(ZjzItemDetailActivity.class, open).setup().get();
        login(detail);
        detail.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivity();
        // The activity is found with resolveActivity, so the check holds whether the intent names
        // a component or only an action.
        assertEquals(CameraActivity.class.getName(), app.getPackageManager().resolveActivity(camera, 0).activityInfo.name);
        // "camera_format" travels as a JSON string, with "app_type" stored as a string.
        assertEquals("3001", new JSONObject(camera.getStringExtra("camera_format")).getString("app_type"));
        // The camera's answer is delivered by hand: RESULT_OK with a freshly drawn photo under
        // "image_path".
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", photo(app.getCacheDir())));
        Intent toColour = await(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(ZjzSelectColorV2Activity.class.getName(), toColour.getComponent().getClassName());
        // cachedImagePath holds base64 image data, and the decoded cut-out is 295 pixels wide for
        // the one-inch item.
        assertEquals(295, PhotoExportUtils.decodeBase64(ZjzItemDetailActivity.cachedImagePath).getWidth());
    }

    @Test
    public void withoutALoginTheServerRefusesTheCutOutAndTheDetailScreenShowsALoadError() throws Exception {
        // No login is made here, unlike the other tests.
        Intent open = new Intent(app, ZjzItemDetailActivity.class).putExtra("itembean", PhotoExportUtils.createTwoInchItem());
        ZjzItemDetailActivity detail = Robolectric.buildActivity(ZjzItemDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.btn_album).performClick();
        assertEquals(EasyPhotosActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("face.png", null, photo(app.getCacheDir()), 0, 600, 800, 0, 0, 0, "image/png"));
        EasyPhotosActivity.pendingCallback.onResult(photos, 0, false);
        await(() -> app.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
        // The short sleep and extra idle give any late callback time to run, so the checks below
        // see the settled state.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // no colour screen is opened for a photo that has no cut-out
        assertNull(shadowOf(detail).getNextStartedActivity());
        // The loading dialog is closed again after the error.
        assertFalse(detail.loadingDialog.isShowing());
    }

    @Test
    public void aPhotoIsCutOutPutOnTheChosenColourAndSavingStopsAtPayment() throws Exception {
        // the tools tab's 1-inch entry
        AppsActivity tools = Robolectric.buildActivity(AppsActivity.class).setup().get();
        // The dq entry's intent is used as it is to build the detail screen, so the item it
        // carries is the one the tools tab sends.
        tools.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.dq).performClick();
        Intent open = shadowOf(tools).getNextStartedActivity();
        ZjzItemDetailActivity detail = Robolectric.buildActivity(ZjzItemDetailActivity.class, open).setup().get();
        login(detail);

        // The colour screen is built from the intent returned by pick.
        ZjzSelectColorV2Activity colour = Robolectric.buildActivity(ZjzSelectColorV2Activity.class, pick(detail)).setup().get();
        RecyclerView swatches = colour.findViewById(R.id.rec_color);
        // Child 1 of the swatch list is the colour that the pixel check below expects, #438EDB.
        swatches.getChildAt(1).performClick();
        colour.findViewById(R.id.btn_save).performClick();

        Intent toSave = shadowOf(colour).getNextStartedActivity();
        assertEquals(ZjzSaveActivity.class.getName(), toSave.getComponent().getClassName());
        Bitmap made = BitmapFactory.decodeFile(toSave.getStringExtra("tempPath"));
        // The saved image is three times the 295-pixel cut-out width, 885 pixels.
        assertEquals(295 * 3, made.getWidth());
        // The point (20, 20) lies on the old green wall, and the centre lies on the oval drawn by
        // photo.
        assertTrue("the wall is replaced by the chosen blue", near(made.getPixel(20, 20), Color.parseColor("#438EDB")));
        assertTrue("the person stays", near(made.getPixel(made.getWidth() / 2, made.getHeight() / 2), Color.rgb(60, 40, 30)));

        ActivityController<ZjzSaveActivity> saving = Robolectric.buildActivity(ZjzSaveActivity.class, toSave).setup();
        ZjzSaveActivity save = saving.get();
        // Before payment, the pay layout shows and the save layout is hidden.
        assertEquals(View.VISIBLE, save.payLayout.getVisibility());
        assertEquals(View.GONE, save.saveLayout.getVisibility());
        save.findViewById(R.id.btn_save_one).performClick();
        save.payDialog.findViewById(R.id.btn_ali).performClick();
        // The payment attempt fails in this environment. The failure toast appears, and
        // PrefsHelper keeps 2 under "zjz_pay_result".
        await(() -> app.getString(R.string.zjz_pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, save.payLayout.getVisibility());
        assertEquals(2, PrefsHelper.getInstance(app).getInt("zjz_pay_result", 0));

        // the user looks at the print sheet; a paid answer (set here by the test) saves the photo
        // and the sheet as a document
        save.tabLayout.getTabAt(1).select();
        // Idling lets the tab switch finish before the stored result is changed.
        shadowOf(Looper.getMainLooper()).idle();
        PrefsHelper.getInstance(app).putInt3(1, "zjz_pay_result");
        // Pausing and resuming runs onResume again, which is where the stored 1 makes the save
        // layout show.
        saving.pause().resume();
        assertEquals(View.VISIBLE, save.saveLayout.getVisibility());
        // Saved documents are found by the doc_zjz name prefix, and exactly one must exist.
        File[] docs = new File(FileUtils.getJsonDataPath("")).listFiles((dir, name) -> name.startsWith(app.getString(R.string.doc_zjz)));
        assertEquals(1, docs.length);
        JSONArray images = new JSONObject(FileUtils.readTextFile(docs[0].getPath())).getJSONArray("img");
        // The document holds two images: the photo and the print sheet, and the second must decode
        // as a bitmap.
        assertEquals(2, images.length());
        assertNotNull(BitmapFactory.decodeFile(FileUtils.getImageDataPath(images.getString(1))));
    }
}
