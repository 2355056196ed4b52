/*
 * Thin static wrappers that each forward one call to the framework, for resources, views, media
 * descriptions, text layout and permission requests. The class keeps no state.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.View;

public final class ApiCompat {

    public static ColorStateList getColorStateList(int id, Context context) {
        return context.getColorStateList(id);
    }


    public static void clearForeground(View view) {
        view.setForeground(null);
    }


    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    /**
     * The layout always starts at index 0 of source, so end is both the exclusive end index and
     * the number of characters laid out.
     */
    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence source, int end, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(source, 0, end, paint, width);
    }


    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }


    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }

    /**
     * 申请权限
     * */
    public static void requestPermissions(Activity activity, final int requestCode, String[] permissions) {
            // The parameters come in the reverse order of the framework call, and the answer
            // reaches the activity's onRequestPermissionsResult with the same requestCode.
            activity.requestPermissions(permissions, requestCode);
    }
}
