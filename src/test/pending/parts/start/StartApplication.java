package parts.start;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import talvaria.imagetotext.pdfscanner.camera.scanner.ScannerApplication;

/**
 * The app's own ScannerApplication for tests (robolectric.properties): Robolectric starts it for
 * every test in one JVM, while onCreate installs Picasso's singleton, which outlives a test in its
 * static field. That field is cleared first; then ScannerApplication.onCreate runs whole.
 */
public class StartApplication extends ScannerApplication {
    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
