/*
 * Runs the splash's consent flow as a user meets it: the panel, its two policy links, agreeing and
 * disagreeing, and the two other consent forms chosen by showPrivacyV5 and usePolicyDialog.
 * Agreeing stores policy_agree and starts the config load and the ad check, which can finish off
 * the main looper, so two tests poll the looper for up to ten seconds until gotoMain is recorded.
 * The Splash subclass makes that end visible, and the last test builds the real SplashActivity to
 * see its signing check throw.
 */
package parts.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.base2.VipConfig;
import app.util.PrefsHelper;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.channel.ad.LibSplashActivity;
import com.obmeren.publicklib.model.PubApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WebViewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.SplashActivity;

/** The splash: privacy consent, config load, analytics and ad set-up, and the signing check of SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** LibSplashActivity's own gotoMain only logs; SplashActivity's is behind the signing check. */
    public static class Splash extends LibSplashActivity {
        /**
         * Set only by gotoMain; SplashRulesTest reads it too, through package access.
         */
        boolean wentToMain;

        @Override
        public void gotoMain() {
            wentToMain = true;
        }
    }

    @Test
    public void agreeingLoadsTheConfigAndGoesOnWithoutAnAd() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View panel = splash.findViewById(R.id.splash_ppi);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A value of -1 has to be overwritten by the config load; the test later expects 1 from
        // the server's config.
        VipConfig.vipPageType = -1;
        // Agreeing hides the panel and stores the consent.
        splash.findViewById(R.id.tv_start).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(PrefsHelper.getInstance(splash).getBoolean("policy_agree", false));
        // Short sleeps between idles give background work time to post to the main looper. The
        // ten-second limit keeps a stuck start from hanging the test, so the asserts below fail
        // instead.
        for (long end = System.currentTimeMillis() + 10000; !splash.wentToMain && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both flags must be set on the way to main, and with no ad shown the route ends in
        // gotoMain.
        assertTrue(splash.loadConfigFinish && splash.adCheckFinish);
        assertEquals(1, VipConfig.vipPageType);
        assertTrue("no ad, so on to the main screen", splash.wentToMain);
    }

    @Test
    public void thePolicyLinksOpenTheirPagesAndDisagreeingLeaves() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TextView title = splash.findViewById(R.id.textview_msg_title);
        Spanned text = (Spanned) title.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The title holds exactly two links: privacy first, then the user agreement. Each one
        // opens WebViewActivity with its URL in the url extra.
        assertEquals(2, links.length);
        links[0].onClick(title);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(PubApi.YINSI, privacy.getStringExtra("url"));
        links[1].onClick(title);
        assertEquals(PubApi.XIEYI, shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
        // Disagreeing closes the splash and leaves the consent unset.
        splash.findViewById(R.id.tv_end).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrefsHelper.getInstance(splash).getBoolean("policy_agree", false));
    }

    /** The v5 channel's bottom sheet and the v2 channel's dialog: two links, disagree leaves, agree goes on. */
    @Test
    public void theV5SheetAndTheV2DialogAskTheSameConsent() throws Exception {
        // Four runs: each form once with disagree and once with agree.
        for (boolean v5 : new boolean[] {true, false}) {
            for (int agree = 0; agree < 2; agree++) {
                ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class);
                // The flags are set on the built activity before setup, so its onCreate sees them
                // when it picks the form.
                controller.get().showPrivacyV5 = v5;
                controller.get().usePolicyDialog = !v5;
                Splash splash = controller.setup().get();
                Dialog asked = ShadowDialog.getLatestDialog();
                // The two forms keep their text and buttons under different ids.
                TextView text = asked.findViewById(v5 ? R.id.tv_content : R.id.text_content_top);
                ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
                links[0].onClick(text);
                links[1].onClick(text);
                // The order of the links is not fixed here, so the two opened URLs are compared as
                // a set.
                String[] opened = {shadowOf(splash).getNextStartedActivity().getStringExtra("url"),
                        shadowOf(splash).getNextStartedActivity().getStringExtra("url")};
                assertEquals(new HashSet<>(Arrays.asList(PubApi.XIEYI, PubApi.YINSI)), new HashSet<>(Arrays.asList(opened)));
                // When agree is 1 the form's agree button is clicked (tv_start or btn_ok); when it
                // is 0, its disagree button (tv_end or btn_cans).
                asked.findViewById(agree == 1 ? (v5 ? R.id.tv_start : R.id.btn_ok) : (v5 ? R.id.tv_end : R.id.btn_cans)).performClick();
                assertEquals(agree == 1, PrefsHelper.getInstance(splash).getBoolean("policy_agree", false));
                if (agree == 1) {
                    assertFalse("the question closes", asked.isShowing());
                    // the start goes on in the background: let it end here, not in the next test
                    for (long end = System.currentTimeMillis() + 10000; !splash.wentToMain && System.currentTimeMillis() < end; Thread.sleep(50)) {
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                } else {
                    assertTrue("the splash closes", splash.isFinishing());
                }
                // Each run builds a new splash in the same application, so the stored consent is
                // cleared and the next run starts without it, as the first did.
                PrefsHelper.getInstance(splash).putBoolean2("policy_agree", false);
            }
        }
    }

    @Test
    public void theSigningCheckStopsABuildMadeHere() {
        // Consent is stored before create, as for a user who has already agreed.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean2("policy_agree", true);
        try {
            // create() runs SplashActivity.onCreate; the test passes only when that throws
            // ArithmeticException, and fail() marks a build that got through.
            Robolectric.buildActivity(SplashActivity.class).create();
            fail("a build signed here passed the signing check");
        } catch (ArithmeticException expected) {
            // SplashActivity's 1/0 on a certificate that matches none of the release hashes
        }
    }
}
