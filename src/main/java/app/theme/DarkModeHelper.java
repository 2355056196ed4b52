package app.theme;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells whether the system UI is in night mode.
 */
public final class DarkModeHelper {

    public static boolean isSystemDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
