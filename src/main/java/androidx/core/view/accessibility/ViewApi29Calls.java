package androidx.core.view.accessibility;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class OooO0O0 {
    /**
     * The public getChildDrawingOrder exists only from API 29.
     */
    public static int OooO0O0(int i, ViewGroup viewGroup) {
        return viewGroup.getChildDrawingOrder(i);
    }

    public static void OooOO0(int i, View view) {
        view.setTransitionVisibility(i);
    }

    /**
     * false removes the system contrast scrim. Both setters exist only from API 29.
     */
    public static void OooOo00(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void OooOoo0(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
