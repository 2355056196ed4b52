package parts.start;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import app.settings.AppSettings;
import app.util.PrefsHelper;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.robolectric.util.ReflectionHelpers;

import talvaria.imagetotext.pdfscanner.camera.scanner.ScannerApplication;

/**
 * The app's own ScannerApplication for tests (robolectric.properties): Robolectric starts it for
 * every test in one JVM, while onCreate installs Picasso's singleton, which outlives a test in its
 * static field. That field and the preference wrappers that the app keeps in static fields are
 * cleared first, as a new process would have them; then ScannerApplication.onCreate runs whole.
 * MainActivity's tabs start through LocalActivityManager, that is ActivityThread.startActivityNow,
 * whose SDK-sandbox check Robolectric's package manager cannot answer: that check is off.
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
        PrefsHelper.cache.clear();
        AppSettings.screenshotInstance = AppSettings.guideInstance = AppSettings.listInstance = AppSettings.settingInstance = null;
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        super.onCreate();
    }
}
