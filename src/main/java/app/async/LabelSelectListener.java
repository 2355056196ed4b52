/*
 * Gives LabelsView a selection listener with an empty body, so no state changes when labels
 * toggle.
 */
package app.async;

import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

public final class LabelSelectListener implements LabelsView.OnLabelSelectChangeListener {
    // Label events are ignored.
    @Override
    public final void onLabelSelectChange(TextView textView, Object data, boolean isSelect, int position) {
    }
}
