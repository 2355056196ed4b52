package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small shared helpers of the screens: dialog set-up before show, dp conversion, the clamped
 * offsets of the zoomable paint views, a stack trace as text and the pay flow's fallback answer.
 */
public final class DialogStyler {

    /**
     * Called before show(): the dialog belongs to the activity it was opened from (context may be
     * null), and its window shrinks above the keyboard instead of being covered by it.
     */
    public static void applyStyle(Dialog dialog, Context context) {
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * New left edge after a horizontal drag of dx. An image scale times the view width wide keeps
     * covering the view: the edge stays between width - scale * width and 0.
     */
    public static float calcOffsetX(double dx, double scale, int width, double x) {
        return (float) clamp(x - dx, width - scale * width);
    }

    /**
     * New top edge after a vertical drag of dy; the image is width * scale * ratio high (ratio is
     * height over width). A taller image stays over the view, a shorter one stays at the top.
     */
    public static float calcOffsetY(double ratio, double scale, double dy, double y, int width, int height) {
        return (float) clamp(y - dy, height - width * scale * ratio);
    }

    /**
     * Top edge after zooming from startScale to scale: it moves up by half the height gained, the
     * same way the views move the left edge by half the width gained, then is clamped as above.
     */
    public static float calcScaledY(double startScale, double ratio, double scale, double y, int width, int height) {
        return (float) clamp(y - (scale - startScale) * width * ratio / 2.0, height - width * scale * ratio);
    }

    public static double clamp(double value, double min) {
        return Math.max(Math.min(value, 0.0), Math.min(min, 0.0));
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter writer = new StringWriter(256);
        PrintWriter printWriter = new PrintWriter(writer, false);
        t.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    /**
     * The answer the pay flow hands back when its activity never came up: the pay service's
     * "cancelled by the user" result, so nothing counts as paid.
     */
    public static String buildFallbackResult() {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
