/*
 * Drives a watermark settings panel inside a view that the screen passes in. init must run before
 * any tap, because it finds the text field and both sliders and registers this object as the click
 * listener for OK, cancel and each swatch found, and onClick reads those fields. The chosen colour
 * is kept in selectedColor across taps and starts as black. On OK the two slider positions become
 * a pixel text size and a 0..1 alpha, which go to the callback.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;

import app.async.ViewHelper;

import com.camera.scanner.imagetotext.pdfcreator.R;

/**
 * The watermark panel embedded in a screen (the view the screen hands in): text, colour swatches,
 * a size and an opacity slider, with the same ids as the ink dialog. OK hands the values to the
 * callback and hides the panel; cancel only hides it.
 */
public final class WatermarkHelper implements View.OnClickListener {

    /**
     * Called once per OK tap, with textSize already in pixels and alpha equal to the opacity
     * slider position divided by 100.
     */
    public interface OnWatermarkChangeListener {
        void onWatermarkChanged(String text, int color, float textSize, float alpha);
    }

    /**
     * Swatch frames to bind and highlight. An id that is not found in the panel is skipped in both
     * cases.
     */
    public final int[] colorViewIds = new int[]{
            R.id.u5, R.id.u6, R.id.u7, R.id.u8, R.id.u9,
            R.id.u_, R.id.ua, R.id.ub, R.id.uc, R.id.ud
    };
    public final Activity activity;
    public final View view;
    /**
     * When this is null, OK still hides the panel but delivers nothing.
     */
    public OnWatermarkChangeListener callback = null;
    public EditText inputText;
    public SeekBar sizeSeekBar;
    public SeekBar alphaSeekBar;
    public int selectedColor = Color.BLACK;

    public WatermarkHelper(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /** Binds the panel's controls; the first call also fills in the defaults. */
    @RequiresApi(api = 26)
    public void init() {
        // inputText is null only before the first init, so later calls rebind without resetting
        // what the user typed or slid.
        boolean first = inputText == null;
        inputText = view.findViewById(R.id.uz);
        sizeSeekBar = view.findViewById(R.id.a7z);
        alphaSeekBar = view.findViewById(R.id.a7y);
        ViewHelper.setMinToOne(sizeSeekBar);
        sizeSeekBar.setMax(100);
        ViewHelper.setMinToOne(alphaSeekBar);
        alphaSeekBar.setMax(100);
        if (first) {
            if (TextUtils.isEmpty(inputText.getText())) {
                inputText.setText(com.me.maccount.R.string.ink_default);
            }
            // Size 10 gives 7.5 % of the screen width, and opacity 30 gives alpha 0.3.
            sizeSeekBar.setProgress(10);
            alphaSeekBar.setProgress(30);
        }
        view.findViewById(R.id.fb).setOnClickListener(this);
        view.findViewById(R.id.fd).setOnClickListener(this);
        for (int id : colorViewIds) {
            View swatch = view.findViewById(id);
            if (swatch != null) {
                swatch.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fd) {
            view.setVisibility(View.GONE);
        } else if (id == R.id.fb) {
            if (callback != null) {
                // Size runs from 5 % to 30 % of the screen width, as in the ink dialog.
                float screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                // On a screen 1080 px wide with the slider at 10, this gives 1080 * (0.05 + 0.025)
                // = 81 px.
                float textSize = screenWidth * (0.05f + 0.25f * sizeSeekBar.getProgress() / 100f);
                callback.onWatermarkChanged(inputText.getText().toString(), selectedColor, textSize,
                        alphaSeekBar.getProgress() / 100f);
            }
            view.setVisibility(View.GONE);
        } else {
            // Any other id counts as a swatch tap. The tapped frame turns grey and every other
            // frame is reset to light grey.
            for (int colorViewId : colorViewIds) {
                View frame = view.findViewById(colorViewId);
                if (frame == null) {
                    continue;
                }
                if (colorViewId == id) {
                    // The colour comes from the frame's first child when it has one, else from the
                    // frame itself. A background that is not a plain colour leaves selectedColor
                    // unchanged.
                    Drawable swatch = frame instanceof ViewGroup && ((ViewGroup) frame).getChildCount() > 0
                            ? ((ViewGroup) frame).getChildAt(0).getBackground() : frame.getBackground();
                    if (swatch instanceof ColorDrawable) {
                        selectedColor = ((ColorDrawable) swatch).getColor();
                    }
                    frame.setBackgroundColor(Color.GRAY);
                } else {
                    frame.setBackgroundColor(0xFFEEEEEE);
                }
            }
        }
    }
}
