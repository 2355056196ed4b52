/*
 * Pairs a number field with a seek bar through one shared progress value, which starts at 50 with
 * a maximum of 100. Typing updates progress and moves the bar, and releasing the bar writes its
 * value into the field. setProgress and setMax update the views directly, and the unit label is
 * set on its own.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.scanner.imagetotext.pdfcreator.R;

public final class EditSeekBar extends FrameLayout {
    public int max = 100;
    public final EditText inputField;
    public final TextView unitView;
    public final SeekBar seekBar;
    public int progress = 50;

    public EditSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.gy, this);
        inputField = view.findViewById(R.id.a4x);
        unitView = view.findViewById(R.id.a_p);
        seekBar = view.findViewById(R.id.a4z);

        inputField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            // Non-numeric text is ignored by the catch, so progress stays as it was. A value above
            // max rewrites the field with the current progress: typing 150 with max 100 and
            // progress 50 puts back 50. That rewrite re-enters this watcher with an in-range
            // value.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    try {
                        if (!TextUtils.isEmpty(s.toString())) {
                            int p = Integer.parseInt(s.toString());
                            if (p > getMax()) {
                                inputField.setText(String.valueOf(getProgress()));
                            } else {
                                progress = p;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }

            }

            // Runs after every edit, including empty or rejected text, so the bar always snaps to
            // the stored progress.
            public void afterTextChanged(Editable s) {
                seekBar.setProgress(progress);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The field is updated only when the drag ends, not while it is in progress.
            public void onStopTrackingTouch(SeekBar seekBar) {
                progress = seekBar.getProgress();
                inputField.setText(String.valueOf(progress));
            }
        });
    }

    public int getMax() {
        return max;
    }

    /**
     * Returns the same value as getMax.
     */
    public final int getMaxProgress() {
        return max;
    }

    public final int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = max;
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        seekBar.setProgress(progress);
        // Writing the field also fires the text watcher, which parses the same number and sets the
        // bar again.
        inputField.setText(String.valueOf(progress));
    }

    public void setTextUnit(String unit) {
        unitView.setText(unit);
    }
}
