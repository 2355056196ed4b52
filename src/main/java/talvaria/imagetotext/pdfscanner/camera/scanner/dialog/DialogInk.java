/*
 * A dialog for entering ink text and choosing a color, a width and an opacity for it. Both sliders
 * run from 0 to 100. submitInk maps width progress into a pixel range of 5% to 30% of screen width
 * and opacity progress into 0 to 1, then passes them to the listener with the text and color.
 * Confirm submits and dismisses, and cancel only dismisses. When applyOnChange is on, as set by
 * showLive, a swatch tap, a slider move or a text edit also submits at once. hint, editText and
 * the default values are read in onCreate, so they must be set before the first show.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import app.async.StringUtils;
import app.async.ViewHelper;

import app.util.FocusEditRunnable;
import app.util.SkinUtils;

import ui.DialogStyler;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubDevice;

import app.log.LogFacade;

public class DialogInk extends AlertDialog implements View.OnClickListener {
    public interface InkListener {
        void onInkSubmit(String text, int color, float width, float opacity);
    }

    public InkListener listener = null;
    public final Context context;
    /**
     * Each id is a LinearLayout whose first child's background must be a ColorDrawable; a swatch
     * tap reads its color from there.
     */
    public final int[] colorViewIds = new int[]{
            R.id.u5,
            R.id.u6, R.id.u7, R.id.u8, R.id.u9,
            R.id.u_, R.id.ua, R.id.ub, R.id.uc, R.id.ud
    };
    public EditText inputText;
    public TextView widthLabel;
    public TextView opacityLabel;
    public SeekBar widthSeekBar;
    public SeekBar opacitySeekBar;
    /**
     * Starts black even though no swatch is highlighted until one is tapped.
     */
    public int selectedColor = Color.BLACK;
    public int defaultWidth = 10;
    /**
     * Initial opacity progress; 8 becomes an opacity of 0.08 in submitInk.
     */
    public int defaultOpacity = 8;
    public String hint = null;
    /**
     * When true, confirm empties the input after submitting.
     */
    public boolean clearOnConfirm;
    public boolean applyOnChange = false;
    /** Text the input opens with (the watermark being changed); null keeps the default ink text. */
    public String editText = null;

    /**
     * Only takes effect if called before onCreate reads it.
     */
    public void setEdit(String text) {
        this.editText = text;
    }

    public DialogInk(Context context) {
        super(context, com.yalantis.ucrop.R.style.Dialog_Fullscreen);
        this.context = context;
    }

    public final void submitInk() {
        String inkText = inputText.getText().toString();

        // Screen width in pixels; for example, 1080 gives a width range of 54 to 324.
        float screenWidth = (float) PubDevice.width(this.getContext());
        float minWidth = 0.05f * screenWidth;
        float maxWidth = 0.3f * screenWidth;
        float size = widthSeekBar.getProgress() / 100.0f;
        float alpha = opacitySeekBar.getProgress() / 100.0f;

        // Maps the width slider onto the range between minWidth and maxWidth.
        float inkWidth = StringUtils.lerpValue(maxWidth, minWidth, size, minWidth);
        // Progress 8 gives 0.08 and progress 100 gives 1.0.
        float inkOpacity = 0.0f + 1.0f * alpha;

        // With no listener, the values are computed and dropped.
        if (this.listener != null) {
            this.listener.onInkSubmit(inkText, this.selectedColor, inkWidth, inkOpacity);
        }
    }

    /**
     * Sets live mode before showing, so the sliders, swatches and text watcher see it from the
     * start.
     */
    public final void showLive(boolean applyOnChange) {
        this.applyOnChange = applyOnChange;
        DialogStyler.applyStyle(this, this.context);
        // A plain EditText is set as the view before super.show, and onCreate then replaces the
        // content with the real layout.
        this.setView(new EditText(this.getContext()));
        super.show();
    }

    @Override
    public void onClick(View v) {
        int parentId;
        if (v.getId() == R.id.fd) {
            this.dismiss();
        } else if (v.getId() == R.id.fb) {
            this.submitInk();
            if (this.clearOnConfirm) {
                // Live mode is switched off while the text is cleared, so the watcher does not
                // submit the empty text, and is then restored.
                boolean live = this.applyOnChange;
                this.applyOnChange = false;
                this.inputText.setText("");
                this.applyOnChange = live;
            }

            this.dismiss();
        } else {
            // Only swatches, fd and fb have this listener, so any other id here is a swatch.
            parentId = v.getId();
            int[] color = this.colorViewIds;

            // Take the color of the tapped swatch and highlight it; reset the others.
            for (int colorViewId : color) {
                if (colorViewId == parentId) {

                    LinearLayout colorViewLayout = (LinearLayout) this.findViewById(colorViewId);
                    View swatch = colorViewLayout
                            .getChildAt(0);
                    Drawable swatchBackground = swatch.getBackground();
                    // Throws ClassCastException if the swatch background is not a ColorDrawable.
                    this.selectedColor = ((ColorDrawable) swatchBackground).getColor();
                    View selectionHighlight = this.findViewById(colorViewId);
                    int highlightColor = SkinUtils.resolveSkinValue(this.getContext(),
                            "color_main_function");
                    selectionHighlight.setBackgroundColor(highlightColor);
                } else {
                    View unselectedColorView = this.findViewById(colorViewId);
                    // ARGB 0xFFEEEEEE for every swatch that was not tapped.
                    unselectedColorView.setBackgroundColor(-1118482);
                }
            }

            // In live mode the new color is sent at once, with the current text and slider values.
            if (this.applyOnChange) {
                this.submitInk();
            }
        }

    }

    @Override
    @RequiresApi(
            api = 26
    )
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(SkinUtils.inflateSkinView(null, R.layout.cn, this.getContext()));
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (seekBar == DialogInk.this.widthSeekBar) {

                    // An empty label means the slider has not been shown yet, so the first update
                    // only fills in the text and skips submitting.
                    if (!TextUtils.isEmpty(DialogInk.this.widthLabel.getText())) {
                        LogFacade.debugObject("onDone333");
                        DialogInk.this.widthLabel.
                                setText(progress + "");
                        if (DialogInk.this.applyOnChange) {
                            DialogInk.this.submitInk();
                        }
                    }
                    DialogInk.this.widthLabel.
                            setText(progress + "");
                } else {
                    if (!TextUtils.isEmpty(DialogInk.this.opacityLabel.getText())) {
                        LogFacade.debugObject("onDone222");
                        DialogInk.this.opacityLabel.
                                setText(progress + "%");
                        if (DialogInk.this.applyOnChange) {
                            DialogInk.this.submitInk();
                        }
                    }
                    DialogInk.this.opacityLabel.
                            setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        this.inputText = (EditText) this.findViewById(R.id.uz);
        if (this.hint != null) {
            this.inputText.setHint(this.hint);
        }

        // The default ink text is set first, and editText replaces it when given.
        this.inputText.setText(com.me.maccount.R.string.ink_default);
        if (this.editText != null) {
            this.inputText.setText(this.editText);
        }

        this.widthLabel = (TextView) this.findViewById(R.id.aac);
        this.opacityLabel = (TextView) this.findViewById(R.id.a_r);

        this.widthSeekBar = (SeekBar) this.findViewById(R.id.a7z);
        this.opacitySeekBar = (SeekBar) this.findViewById(R.id.a7y);

        this.widthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        this.opacitySeekBar.setOnSeekBarChangeListener(seekBarListener);

        // The range is 0 to 100, matching the division by 100 in submitInk.
        ViewHelper.setMinToZero(this.widthSeekBar);
        this.widthSeekBar.setMax(100);

        ViewHelper.setMinToZero(this.opacitySeekBar);
        this.opacitySeekBar.setMax(100);

        // Set after the listeners are attached, so the labels get filled from these values.
        this.widthSeekBar.setProgress(this.defaultWidth);
        this.opacitySeekBar.setProgress(this.defaultOpacity);

        this.findViewById(R.id.fd).setOnClickListener(this);
        this.findViewById(R.id.fb).setOnClickListener(this);

        int[] colorIds = this.colorViewIds;

        for (int id : colorIds) {
            this.findViewById(id).setOnClickListener(this);
        }

        Handler handler = new Handler();
        EditText editText = this.inputText;
        // FocusEditRunnable gets the input 300 ms after onCreate.
        handler.postDelayed(new FocusEditRunnable(editText), 300L);
        // Added after the initial setText calls, so the starting text does not trigger a submit.
        this.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogFacade.debugObject("onDone111");
                // The opacity label is used as the readiness check here too; a non-empty label
                // lets live mode submit.
                if (!TextUtils.isEmpty(DialogInk.this.opacityLabel.getText())) {
                    if (DialogInk.this.applyOnChange) {
                        DialogInk.this.submitInk();
                    }
                }
            }
        });
    }
}
