/*
 * Opens one activity under Robolectric on a 360x640dp xhdpi screen, runs the main looper's queued
 * work, draws the window's decor view into a bitmap and writes it to target/screenshots/start.png.
 * The activity class comes from the activity system property and defaults to MainActivity. The
 * test server's url() is called before the activity is built, so the screen runs against that
 * server.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

/**
 * The README's start: mvn -q test -Dtest=StartTest [-Dactivity=fully.qualified.Activity] opens the
 * screen (MainActivity, where the program goes after the splash) against the server stand-in and
 * saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        server.TestServer.url();
        // An unknown class name makes Class.forName throw and fails the test. The cast to an
        // Activity class is unchecked, hence the suppression.
        Class<? extends Activity> cls = (Class<? extends Activity>)
                Class.forName(System.getProperty("activity", MainActivity.class.getName()));
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // setup() runs the activity through create, start and resume. Idling the main looper then
        // runs posted work, so the decor view is laid out before it is measured here.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size. createBitmap throws if either side is 0.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screenshots/start.png");
        // mkdirs creates the screenshots folder when it is missing. Its result is ignored, so a
        // failure surfaces as the stream's exception.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Started " + cls.getName() + " -> " + out.getAbsolutePath());
    }
}
