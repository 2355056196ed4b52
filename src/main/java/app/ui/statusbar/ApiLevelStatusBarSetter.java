package app.ui.statusbar;

import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the window draw the status bar background itself and gives it the colour.
 */
public class ApiLevelStatusBarSetter implements StatusBarSetter {

    @Override
    public void setStatusBarColor(Window window, int statusColor) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }
}
