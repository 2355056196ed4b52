package app.theme;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells whether the system UI is in night mode, and whether the screen is a large one.
 */
public final class DarkModeHelper {

    public static boolean isSystemDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** True on a large or extra-large screen (a tablet). */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
