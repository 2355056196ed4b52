/*
 * Shows hue, saturation and, when brightness is enabled, value as seek bars that all share one hsv
 * array. Hue runs 0 to 360 at scale 1, and the other two run 0 to 100 at scale 100, so progress 50
 * stores 0.5. Each change writes its slot and reruns update, which repaints the swatch and the
 * alpha-free hex text. OK reports the array as it stands.
 */
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for top.defaults.colorpicker.ColorPickerPopup (the library is not served by the
 * registry): a dialog that picks a colour by hue, saturation and (with brightness enabled) value,
 * starting at the initial colour, with a swatch, the hex value (with showValue) and OK/Cancel.
 */
public class ColorPickerPopup {
    private final Builder builder;

    public ColorPickerPopup(Builder builder) {
        this.builder = builder;
    }

    public void show(final ColorPickerObserver observer) {
        Context context = builder.context;
        final float[] hsv = new float[3];
        Color.colorToHSV(builder.initialColor, hsv);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(32, 32, 32, 32);
        final View swatch = new View(context);
        box.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        final TextView value = new TextView(context);
        if (builder.showValue) {
            box.addView(value);
        }
        final Runnable update = () -> {
            int color = Color.HSVToColor(hsv);
            swatch.setBackgroundColor(color);
            value.setText(String.format("#%06X", 0xFFFFFF & color));
        };
        addBar(box, 360, hsv, 0, 1f, update);
        addBar(box, 100, hsv, 1, 100f, update);
        if (builder.enableBrightness) {
            addBar(box, 100, hsv, 2, 100f, update);
        }
        update.run();
        new AlertDialog.Builder(context)
                .setView(box)
                .setPositiveButton(builder.okTitle, (d, w) -> observer.onColorPicked(Color.HSVToColor(hsv)))
                .setNegativeButton(builder.cancelTitle, null)
                .show();
    }

    private static void addBar(LinearLayout box, int max, final float[] hsv, final int index, final float scale,
                               final Runnable update) {
        SeekBar bar = new SeekBar(box.getContext());
        bar.setMax(max);
        bar.setProgress(Math.round(hsv[index] * scale));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[index] = progress / scale;
                update.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        box.addView(bar);
    }

    /** Stand-in for ColorPickerPopup.ColorPickerObserver: told the colour chosen with OK. */
    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }

    /** Stand-in for ColorPickerPopup.Builder. */
    public static class Builder {
        final Context context;
        int initialColor = Color.MAGENTA;
        boolean enableBrightness = true;
        String okTitle = "OK";
        String cancelTitle = "Cancel";
        boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableBrightness(boolean enable) {
            enableBrightness = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        /** The swatch always shows the colour. */
        public Builder showIndicator(boolean show) {
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
