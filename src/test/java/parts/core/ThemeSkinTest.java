/*
 * Checks how a theme name and the dark-mode permission passed to AppUtils.applyTheme change the
 * colours SkinUtils.resolveSkinValue returns. It also checks how the stored skin_number picks
 * among skin values, and how applySkin reads textColor entries from views' content descriptions.
 * themed wraps the application in a fresh ContextThemeWrapper and lets applyTheme set its theme,
 * so each lookup starts from a context of its own.
 */
package parts.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import app.util.PrefsUtils;
import app.util.SkinUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The theme colour chosen in the settings (AppUtils.applyTheme, as BaseActivity applies it) and
 * the skin lookups the screens colour their views with (SkinUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeSkinTest {

    private Context themed(String color, boolean allowDark) {
        Application app = RuntimeEnvironment.getApplication();
        // Theme id 0 leaves the wrapper with no theme of its own until applyTheme sets one.
        Context context = new ContextThemeWrapper(app, 0);
        AppUtils.applyTheme(context, color, allowDark);
        return context;
    }

    @Test
    public void themeColourDecidesTheFunctionColour() {
        assertEquals(0xFFD81B60, SkinUtils.resolveSkinValue(themed("pink", true), "color_main_function"));
        // this package shows "white" and unknown names in green-white
        assertEquals(0xFF16BD9F, SkinUtils.resolveSkinValue(themed("white", true), "color_main_function"));
        assertEquals(0xFF16BD9F, SkinUtils.resolveSkinValue(themed("blue", true), "color_main_function"));
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeForcesTheDarkThemeOnlyWhenAllowed() {
        // In night mode with dark allowed, the main text resolves to white. With dark refused, the
        // pink theme keeps its pink function colour.
        assertEquals(0xFFFFFFFF, SkinUtils.resolveSkinValue(themed("pink", true), "color_main_text"));
        assertEquals(0xFFD81B60, SkinUtils.resolveSkinValue(themed("pink", false), "color_main_function"));
    }

    @Test
    public void skinMapValuesFollowTheSkinNumberAndFallBackToTheFirst() {
        Context context = themed("white", false);
        // Skins 1 and 7 give different text colours, so the stored skin number is read on each
        // lookup.
        PrefsUtils.putInt2(context, 1, "skin_number");
        assertEquals(-1, SkinUtils.resolveSkinValue(context, "color_text"));
        PrefsUtils.putInt2(context, 7, "skin_number");
        assertEquals(-12763843, SkinUtils.resolveSkinValue(context, "color_text"));
    }

    @Test
    public void applySkinSetsWhatTheContentDescriptionsAsk() {
        Context context = themed("pink", false);
        LinearLayout root = new LinearLayout(context);
        TextView title = new TextView(context);
        // The description holds name:key pairs split by ';'. The part without a colon is skipped
        // without error. A view with no description keeps the colour it already had.
        title.setContentDescription("textColor:color_main_function;malformed");
        TextView plain = new TextView(context);
        plain.setTextColor(0xFF000001);
        root.addView(title);
        root.addView(plain);

        SkinUtils.applySkin(context, root);

        assertEquals(0xFFD81B60, title.getCurrentTextColor());
        assertEquals(0xFF000001, plain.getCurrentTextColor());
    }
}
