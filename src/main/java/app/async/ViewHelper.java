package app.async;

import android.content.res.Configuration;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Each call here needs API 26 or higher, and the autosize calls need API 27. Callers must check
 * the SDK level first.
 */
public final class ViewHelper {
    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void setMinToOne(SeekBar seekBar) {
        seekBar.setMin(1);
    }

    public static void setAutoSizeUniform(TextView textView, int i, int i2, int i3) {
        // The trailing 0 is TypedValue.COMPLEX_UNIT_PX, so all sizes are in pixels.
        textView.setAutoSizeTextTypeUniformWithConfiguration(i, i2, i3, 0);
    }

    public static void setAutoSizePresets(TextView textView, int[] iArr) {
        // The trailing 0 is TypedValue.COMPLEX_UNIT_PX, so the preset sizes are pixels.
        textView.setAutoSizeTextTypeUniformWithPresetSizes(iArr, 0);
    }

    public static void setFontVariation(TextView textView, String str) {
        textView.setFontVariationSettings(str);
    }

    public static void setMinToZero(SeekBar seekBar) {
        seekBar.setMin(0);
    }
}
