package parts.start;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.base2.VipConfig;
import app.config2.AdConfig;
import app.settings.AppSettings;
import app.util.CrashHandler;
import app.util.PrefsHelper;

import cloud.belvenor.CosUploader;

import com.obmeren.channel.ad.LibAppOpenManager;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubDevice;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import talvaria.imagetotext.pdfscanner.camera.scanner.ScannerApplication;

/**
 * The app's own ScannerApplication for tests (robolectric.properties): Robolectric starts it for
 * every test in one JVM, while onCreate installs Picasso's singleton, which outlives a test in its
 * static field. That field, the preference wrappers, the data path and the crash handler that the
 * app keeps in static fields, and the process lifecycle's count of started screens and its
 * observers, are set back first, as a new process has them, and so are the
 * settings that the server's config and the tests change (VipConfig, AdConfig), the cloud sync's
 * service and handlers (CosUploader), and the EventBus; then
 * ScannerApplication.onCreate runs whole.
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
        PubBaseApplication.instance = this;
        PubDevice.dataPath = getFilesDir().getPath() + "/";
        if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler.ExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.defaultHandler);
        }
        ProcessLifecycleOwner process = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mResumedCounter", 0);
        ReflectionHelpers.setField(process, "mPauseSent", true);
        ReflectionHelpers.setField(process, "mStopSent", true);
        ReflectionHelpers.setField(process, "mRegistry", new LifecycleRegistry(process));
        LibAppOpenManager.splashLaunched = false;
        reinitialize(VipConfig.class, AdConfig.class, CosUploader.class);
        // A new EventBus: the old one may wait forever on a main-thread message that the last
        // test's looper dropped, and it holds that test's screens as subscribers.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        AppSettings.screenshotInstance = AppSettings.guideInstance = AppSettings.listInstance = AppSettings.settingInstance = null;
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        super.onCreate();
    }

    /**
     * Sets the static fields of each class back to the values its static initializer gives, as in
     * a new process: a fresh copy of the class is loaded and initialized, and its values are copied.
     */
    public static void reinitialize(Class<?>... types) {
        for (Class<?> type : types) {
            ClassLoader loader = type.getClassLoader();
            try {
                Class<?> fresh = Class.forName(type.getName(), true, new ClassLoader(loader) {
                    @Override
                    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                        if (!name.equals(type.getName())) {
                            return super.loadClass(name, resolve);
                        }
                        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                            byte[] bytes = in.readAllBytes();
                            return defineClass(name, bytes, 0, bytes.length);
                        } catch (IOException e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                });
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        Field initial = fresh.getDeclaredField(field.getName());
                        initial.setAccessible(true);
                        field.set(null, initial.get(null));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
