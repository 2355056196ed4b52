/*
 * Checks StatusBarUtils.setStatusBarColor on a bare Robolectric activity. The bar takes the given
 * colour, and the light-status-bar flag, which asks for dark icons, is set only for a colour above
 * the brightness threshold. A window flagged FLAG_FULLSCREEN keeps both its bar colour and its
 * flags. lightFlag isolates that single system UI bit, so other flags do not disturb the checks.
 */
package parts.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import app.ui.statusbar.StatusBarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens colour their status bar through StatusBarUtils: icons must stay visible on it. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: these check a view rule, not the app's start.
@Config(application = android.app.Application.class)
public class StatusBarTest {

    private static int lightFlag(Activity activity) {
        return activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Test
    public void lightBarGetsDarkIconsAndGreyBarWhiteOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        // White is above the threshold, so the light flag is set and the icons turn dark.
        assertNotEquals(0, lightFlag(activity));

        // Grey 200 weighs 200, under the 225 threshold: white icons again.
        StatusBarUtils.setStatusBarColor(activity, Color.rgb(200, 200, 200));
        assertEquals(Color.rgb(200, 200, 200), activity.getWindow().getStatusBarColor());
        assertEquals(0, lightFlag(activity));
    }

    @Test
    public void fullscreenWindowKeepsItsBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The colour is read before the call, so the test proves the fullscreen bar is unchanged
        // whatever its default is, and that no light flag is added.
        int before = activity.getWindow().getStatusBarColor();
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        assertEquals(before, activity.getWindow().getStatusBarColor());
        assertEquals(0, lightFlag(activity));
    }
}
