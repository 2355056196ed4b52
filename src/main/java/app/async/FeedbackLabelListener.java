package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.FeedbackActivity;

import com.donkingliang.labels.LabelsView;

/**
 * Holds the feedback activity for label events. No callback body is defined here.
 */
public final class FeedbackLabelListener implements LabelsView.OooO00o_2 {
    public final FeedbackActivity activity;

    public FeedbackLabelListener(FeedbackActivity activity) {
        this.activity = activity;
    }
}
