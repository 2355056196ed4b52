/*
 * Drives LibSplashActivity's static routing methods against the Splash subclass, which records
 * gotoMain instead of opening a screen. agreed() builds a splash that is never created, with
 * consent stored and the from-ad code at 0, so each test sets loadConfigFinish and adCheckFinish
 * by hand and then calls checkAdFinish. The tests cover the two-flag gate, the ad switch in
 * VipConfig, the app-open ad page after the process comes back from the background, and a config
 * answer that is not JSON.
 */
package parts.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;

import app.base2.VipConfig;
import app.base2.VipConfigCallback;
import app.util.PrefsHelper;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.channel.ad.LibSplashActivity;
import com.obmeren.channel.ad.TouTiaoSplashActivity2;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The splash's routing: it waits for both the config and the ad check, the ad switch decides the splash ad, and an ad user gets the app-open ad page. */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {
    /**
     * Only get(), not create(): the activity's onCreate never runs, so no consent panel, config
     * load or ad check starts and the two flags stay as each test sets them.
     */
    static SplashTest.Splash agreed() {
        SplashTest.Splash splash = Robolectric.buildActivity(SplashTest.Splash.class).get();
        // The layout is set by hand because create() is skipped, and the tests read
        // splash_container after checkAdFinish.
        splash.setContentView(R.layout.activity_toutiao_splash_x);
        PrefsHelper.getInstance(splash).putBoolean2("policy_agree", true);
        // A from_ad_code of 0 makes the user count as not coming from an ad, which the ad-switch
        // test relies on.
        PrefsHelper.getInstance(splash).prefs.edit().putInt("from_ad_code", 0).apply();
        return splash;
    }

    @Test
    public void itGoesOnOnlyWhenConfigAndAdCheckAreBothDone() {
        SplashTest.Splash splash = agreed();
        splash.loadConfigFinish = true;
        // With only the config flag set, checkAdFinish must not go on.
        LibSplashActivity.checkAdFinish(splash);
        assertFalse(splash.wentToMain);
        // The looper is idled so that any work finishAdCheck posts runs before the flags are read.
        LibSplashActivity.finishAdCheck(splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.adCheckFinish);
        assertTrue(splash.wentToMain);
    }

    @Test
    public void withTheAdSwitchOnlyUsersFromAnAdGetTheSplashAd() throws Exception {
        // The switch is a static field that outlives this activity, so the finally turns it off
        // even when an assertion fails.
        VipConfig.adCodeEnabled = true;
        try {
            SplashTest.Splash splash = agreed();
            splash.loadConfigFinish = splash.adCheckFinish = true;
            LibSplashActivity.checkAdFinish(splash);
            assertTrue(splash.wentToMain);
            assertEquals("no splash ad was asked for", View.GONE, splash.findViewById(R.id.splash_container).getVisibility());
        } finally {
            VipConfig.adCodeEnabled = false;
        }
        // With the switch off, the splash ad is asked for and its container turns visible; once
        // the looper runs, the lack of an ad sends the splash on to main.
        SplashTest.Splash splash = agreed();
        splash.loadConfigFinish = splash.adCheckFinish = true;
        LibSplashActivity.checkAdFinish(splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the ad stand-in has no ad, so on to main", splash.wentToMain);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void backFromTheBackgroundTheAppOpenAdPageShowsAndClosesWithoutAnAd() throws Exception {
        // as a process start does: the manifest's providers (lifecycle-process starts the process lifecycle)
        Application app = RuntimeEnvironment.getApplication();
        // Creating every provider that the manifest lists starts the process lifecycle, which must
        // see the process leave and come back for the app-open ad to show.
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
        // A plain activity is taken to resumed so that the intents it starts can be read.
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        SplashTest.Splash splash = agreed();
        splash.loadConfigFinish = splash.adCheckFinish = true;
        LibSplashActivity.checkAdFinish(splash);
        assertNull("no app-open ad at the start", shadowOf(main.get()).getNextStartedActivity());
        // Stopping the only started activity sends the process to the background. The one-second
        // idle covers the process lifecycle's delayed stop event, and restart then brings the
        // process back, which must start TouTiaoSplashActivity2.
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.restart();
        Intent ad = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TouTiaoSplashActivity2.class.getName(), ad.getComponent().getClassName());
        TouTiaoSplashActivity2 page = Robolectric.buildActivity(TouTiaoSplashActivity2.class, ad).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the ad stand-in has no ad", page.isFinishing());
    }

    @Test
    public void aConfigThatDoesNotParseStillLetsTheSplashGoOn() {
        boolean[] called = {false};
        // The listener has to be called even for an HTML body; the one-element array lets the
        // lambda record the call.
        new VipConfigCallback((response, error) -> called[0] = true).onResponse("<html>not json</html>", null);
        assertTrue(called[0]);
    }
}
