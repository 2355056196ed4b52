package parts.scanpdf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import app.util.ImageFileUtils;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

/** What the part's tests share: a camera device, pages drawn in code, documents, waiting. */
final class ScanTests {
    private ScanTests() {
    }

    /** The app's folders (the splash makes them), the permissions granted, and the device's back camera: 1600x1200. */
    static void installCamera() {
        Context app = RuntimeEnvironment.getApplication();
        ImageFileUtils.initDirs(app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* HAL blob: JPEG */, new Size(1600, 1200))
                .addOutputSize(new Size(1600, 1200)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    /** A white sheet with dark text lines on a grey desk, as a photo of a page looks. */
    static Bitmap photo(String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(90, 90, 90));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(150, 200, 750, 1000, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 200, 300 + 60 * i, paint);
        }
        return bitmap;
    }

    /** Logs the device in through the app's own UUID login (the server stand-in); unpaid. */
    static void login(Activity activity) throws Exception {
        app.util.ApiRequests.loginByUuid(activity, "scan-" + System.nanoTime(),
                (response, error) -> com.obmeren.publicklib.model.UserResultData.handLoginResult(activity, response));
        waitFor(com.obmeren.publicklib.model.UserResultData::isLogin);
    }

    static JSONObject doc(String path) throws Exception {
        return new JSONObject(ImageFileUtils.readFileText(path));
    }

    /** The map the screens share (MainActivity.getParams), as any activity sees it. */
    static java.util.Map<String, Object> params() {
        return MainActivity.getParams(Robolectric.buildActivity(Activity.class).get());
    }

    /** Runs the main looper until cond holds (background threads), at most 60 s. */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (cond.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** The screen from's last startActivity opened, started as the system starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
