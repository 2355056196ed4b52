/*
 * Static helpers forwarding to framework calls for text layout, the user manager and scroll
 * indicators; a StaticLayout is made by first obtaining a builder over the text and then passing
 * that builder to buildStaticLayout.
 */
package androidx.core.os;

import android.content.Context;
import android.os.UserManager;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public final class Api23Calls {
    /**
     * The text runs from 0 to end. A width of Integer.MAX_VALUE means no line is wrapped.
     */
    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence text, int end, TextPaint paint) {
        return StaticLayout.Builder.obtain(text, 0, end, paint, Integer.MAX_VALUE);
    }

    /**
     * The user manager comes back typed as Object, so callers must cast it.
     */
    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    /**
     * The indicator flags come first and the target view second, the reverse of the framework
     * call's receiver-first form.
     */
    public static void setScrollIndicators(int indicators, View view) {
        view.setScrollIndicators(indicators);
    }

    public static void buildStaticLayout(StaticLayout.Builder builder) {
        builder.build();
    }
}
