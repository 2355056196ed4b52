/*
 * Extends RadioGroup's single choice to buttons nested at any depth. After inflation, bind walks
 * the view tree and gives each RadioButton a listener. A button that becomes checked calls select,
 * which walks the tree again to uncheck every other RadioButton and then reports the id. Only
 * buttons that exist when inflation finishes are bound.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons may sit inside nested layouts (rows of colour swatches): checking one
 * unchecks every other button below the group, and the listener is told the checked button's id.
 */
public class CustomRadioGroup extends RadioGroup {
    /**
     * Kept here instead of being passed to super, so only select reports changes, giving the group
     * and the checked button's id.
     */
    private OnCheckedChangeListener listener;
    /**
     * True while uncheckOthers runs, so the listener calls that this pass causes do not start
     * another select.
     */
    private boolean updating;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind(this);
    }

    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        if (checked && !updating) {
                            select(button);
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    private void select(CompoundButton checked) {
        updating = true;
        uncheckOthers(this, checked);
        updating = false;
        // The listener is told only after the other buttons have been unchecked.
        if (listener != null) {
            listener.onCheckedChanged(this, checked.getId());
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
