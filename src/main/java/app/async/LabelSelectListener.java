package app.async;

import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

/**
 * Callback with an empty body, so label events have no effect.
 */
public final class LabelSelectListener implements LabelsView.OooO0O0 {
    // Label events are ignored.
    @Override
    public final void OooO00o(TextView textView, Object obj, int i) {
    }
}
