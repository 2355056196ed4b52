/*
 * Receives label taps from the feedback screen's LabelsView and ignores them; the click callback
 * has an empty body, so a tap changes no state.
 */
package app.async;

import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.FeedbackActivity;

import com.donkingliang.labels.LabelsView;

public final class FeedbackLabelListener implements LabelsView.OnLabelClickListener {
    public final FeedbackActivity activity;

    public FeedbackLabelListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLabelClick(TextView label, Object data, int position) {
    }
}
