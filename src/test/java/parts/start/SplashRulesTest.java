package parts.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.base2.VipConfig;
import app.base2.VipConfigCallback;
import app.util.PrefsHelper;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.channel.ad.LibSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash's routing: it waits for both the config and the ad check, and the ad switch decides the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {
    static SplashTest.Splash agreed() {
        SplashTest.Splash splash = Robolectric.buildActivity(SplashTest.Splash.class).get();
        splash.setContentView(R.layout.activity_toutiao_splash_x);
        PrefsHelper.getInstance(splash).putBoolean2("policy_agree", true);
        PrefsHelper.getInstance(splash).prefs.edit().putInt("from_ad_code", 0).apply();
        return splash;
    }

    @Test
    public void itGoesOnOnlyWhenConfigAndAdCheckAreBothDone() {
        SplashTest.Splash splash = agreed();
        splash.loadConfigFinish = true;
        LibSplashActivity.checkAdFinish(splash);
        assertFalse(splash.wentToMain);
        LibSplashActivity.finishAdCheck(splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.adCheckFinish);
        assertTrue(splash.wentToMain);
    }

    @Test
    public void withTheAdSwitchOnlyUsersFromAnAdGetTheSplashAd() throws Exception {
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
        SplashTest.Splash splash = agreed();
        splash.loadConfigFinish = splash.adCheckFinish = true;
        LibSplashActivity.checkAdFinish(splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the ad stand-in has no ad, so on to main", splash.wentToMain);
    }

    @Test
    public void aConfigThatDoesNotParseStillLetsTheSplashGoOn() {
        boolean[] called = {false};
        new VipConfigCallback((response, error) -> called[0] = true).onResponse("<html>not json</html>", null);
        assertTrue(called[0]);
    }
}
