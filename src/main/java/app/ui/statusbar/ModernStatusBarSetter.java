/*
 * Colors the status bar by making it translucent and placing a tagged view, painted with the
 * requested color, at the top of the window's decor view. The view is created on the first call
 * for a window and found by its tag on later calls, so repeated calls only repaint it. The content
 * root is then set to fit system windows so that it is inset rather than drawn under the bar.
 */
package app.ui.statusbar;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.statusbar.StatusBarView;

/**
 * 通过添加假状态栏 View 设置状态栏颜色
 */
public final class ModernStatusBarSetter implements StatusBarSetter {

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void setStatusBarColor(Window window, int statusColor) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mDecorView = (ViewGroup) window.getDecorView();
        // This lookup tag must match the one set below, or every call would add another view.
        View fakeStatusBarView = mDecorView.findViewWithTag("ghStatusBarView");
        if (fakeStatusBarView == null) {
            fakeStatusBarView = new StatusBarView(window.getContext());
            fakeStatusBarView.setTag("ghStatusBarView");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            fakeStatusBarView.setLayoutParams(params);
            mDecorView.addView(fakeStatusBarView);
        }

        fakeStatusBarView.setBackgroundColor(statusColor);

        // When the content has no child yet, nothing is inset and only the bar view is colored.
        ViewGroup viewGroup = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View rootView = viewGroup.getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
        }
    }
}
