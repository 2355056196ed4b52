/*
 * Strategy for painting a window's status bar in a single color.
 */
package app.ui.statusbar;

import android.view.Window;

/**
 * 虚拟状态栏设置
 */

public interface StatusBarSetter {
    void setStatusBarColor(Window window, int statusColor);
}
