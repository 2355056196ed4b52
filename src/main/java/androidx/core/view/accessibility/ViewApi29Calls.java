/*
 * Static pass-throughs to view, view-group and window calls; the two window helpers only ever
 * switch contrast enforcement off for the status or navigation bar and offer no way to switch it
 * back on.
 */
package androidx.core.view.accessibility;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class ViewApi29Calls {
    /**
     * Returns the child index drawn at the given drawing position.
     */
    public static int getChildDrawingOrder(int drawingPosition, ViewGroup viewGroup) {
        return viewGroup.getChildDrawingOrder(drawingPosition);
    }

    public static void setTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
