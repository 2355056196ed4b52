/*
 * Holds span text, a start and end index, and a color; the constructor sets only color, leaving
 * text null and both indexes at 0.
 */
package app.idphoto;

import android.app.Activity;
import android.text.SpannableStringBuilder;

public final class SpanTextHolder {

    public SpannableStringBuilder text;
    public int startIndex = 0, endIndex = 0;
    public int color;

    public SpanTextHolder(Activity activity, String text, int color, String value) {
        this.color = color;
    }
}
