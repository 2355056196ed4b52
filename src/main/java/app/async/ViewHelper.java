/*
 * Static wrappers, each around a single Android setter. They set the color mode on a
 * Configuration, the minimum of a SeekBar, uniform or preset auto-size text in pixel units, and
 * font variation settings on a TextView.
 */
package app.async;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ViewHelper {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    /**
     * With the minimum at 1, the SeekBar can no longer be dragged to 0; SeekBar.setMin needs API
     * level 26.
     */
    public static void setMinToOne(SeekBar seekBar) {
        seekBar.setMin(1);
    }

    public static void setAutoSizeUniform(TextView textView, int minTextSize, int maxTextSize, int stepGranularity) {
        // All sizes are in pixels.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, stepGranularity, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setAutoSizePresets(TextView textView, int[] presetSizes) {
        // The preset sizes are pixels.
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setFontVariation(TextView textView, String fontVariationSettings) {
        textView.setFontVariationSettings(fontVariationSettings);
    }

    /**
     * Puts the lower bound back at 0, the SeekBar default.
     */
    public static void setMinToZero(SeekBar seekBar) {
        seekBar.setMin(0);
    }
}
