package androidx.core.os;

import android.content.Context;
import android.os.UserManager;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public final class OooO0O0 {
    /**
     * The text runs from 0 to i. A width of Integer.MAX_VALUE means no line is wrapped.
     */
    public static StaticLayout.Builder OooO0oO(CharSequence charSequence, int i, TextPaint textPaint) {
        return StaticLayout.Builder.obtain(charSequence, 0, i, textPaint, Integer.MAX_VALUE);
    }

    /**
     * The class-based getSystemService exists only from API 23.
     */
    public static Object OooOO0O(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static void OooOO0o(int i, View view) {
        view.setScrollIndicators(i);
    }

    public static void OooOOO0(StaticLayout.Builder builder) {
        builder.build();
    }
}
