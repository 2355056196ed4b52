package app.ui.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Switches the status bar icons between dark (light mode, for a light bar) and white. Before API
 * 23 the system has no dark icons, so nothing changes there.
 */
public final class StatusBarFontHelper {

    public static void setStatusBarLightMode(Window window, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(isLight ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
