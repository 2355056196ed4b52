/*
 * Picks one status bar strategy when the class loads and sends color requests through it. API
 * level M and above uses ApiLevelStatusBarSetter. Below that, ModernStatusBarSetter is used if the
 * system build.prop has the EMUI API level key, and LegacyStatusBarSetter is used otherwise.
 * setStatusBarColor also works out whether the color is light for the font helper, and it skips
 * both steps for full-screen windows.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class StatusBarUtils {

    /**
     * Set once by the static block and shared by every caller. It is public, so a later assignment
     * replaces the strategy for all windows.
     */
    public static StatusBarSetter impl;

    static {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            impl = new ApiLevelStatusBarSetter();
        } else {
            boolean isEmui = false;

            File file = new File(Environment.getRootDirectory(), "build.prop");

            // A missing file, or a read that fails before the key is loaded, leaves the key
            // absent, so the legacy setter is chosen.
            if (file.exists()) {
                Properties properties = new Properties();
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    properties.load(fileInputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                isEmui = properties.containsKey("ro.build.hw_emui_api_level");
            }

            if (!isEmui) {
                impl = new LegacyStatusBarSetter();
            } else {
                impl = new ModernStatusBarSetter();
            }
        }
    }

    /**
     * 将 content 父布局中第二个子 View 的 topMargin 置为 0
     */
    public static void clearTopMargin(Window window) {
        View contentView = window.findViewById(android.R.id.content);
        ViewGroup contentParent = (ViewGroup) contentView.getParent();
        // Index 1 is the second child. With only one child, nothing changes.
        if (contentParent.getChildCount() > 1) {
            View decorChild = contentParent.getChildAt(1);
            if (decorChild != null) {
                ViewGroup.LayoutParams params = decorChild.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = 0;
                    decorChild.setLayoutParams(params);
                }
            }
        }
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
        // The weights sum to 128, so the shift by 7 divides by 128 and gives a weighted average
        // from 0 to 255. White gives 255 and counts as light. Yellow (255,255,0) gives
        // (9690+19125)>>7 = 225, which is not above 225, so it counts as dark.
        int brightness = (Color.red(statusColor) * 38 + Color.green(statusColor) * 75 + Color.blue(statusColor) * 15) >> 7;
        boolean isStatusBarLight = brightness > 225;

        Window window = activity.getWindow();
        int fullscreenFlag = window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // The masked value is either 0 or the flag bit itself, so this branch runs only when the
        // window is not full screen.
        if (fullscreenFlag <= 0) {
            impl.setStatusBarColor(window, statusColor);
            //设置状态栏中字体的颜色
            StatusBarFontHelper.setStatusBarLightMode(window, isStatusBarLight);
        }
    }

    public static void setTranslucent(Window window, boolean isTranslucent) {
        // Turning translucency on lets the root draw under the bar. Turning it off only clears the
        // flag and leaves the root's fitsSystemWindows setting as it was.
        if (isTranslucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup content = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View rootView = content.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(false);
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
