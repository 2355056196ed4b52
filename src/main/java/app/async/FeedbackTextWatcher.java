/*
 * Keeps the feedback submit button's look in step with the text field. After each edit it shows
 * the disabled background and color when the text is empty, and the active background with white
 * text otherwise.
 */
package app.async;

import android.text.Editable;
import android.text.TextWatcher;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.FeedbackActivity;

import com.me.maccount.R;

public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after every change, including deletions, so removing the last character switches back
     * to the disabled style; only the style changes, not whether the button is enabled.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
            activity.submitButton.setBackgroundResource(R.drawable.shape_btn_func_dis);
            activity.submitButton.setTextColor(activity.getResources()
                    .getColor(com.camera.scanner.imagetotext.pdfcreator.R.color.af));
        } else {
            activity.submitButton.setBackgroundResource(R.drawable.shape_btn_func);
            activity.submitButton.setTextColor(activity.getResources().getColor(com.yalantis.ucrop.R.color.white));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
