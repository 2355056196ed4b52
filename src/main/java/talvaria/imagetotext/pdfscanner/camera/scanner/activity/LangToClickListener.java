/*
 * Closes the word tip: if trimCheckBox is ticked, it stores true under "sj_tx_word" in
 * preferences, and it hides wordTipLayout whether or not the box was ticked.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.view.View;

import app.util.PrefsUtils;

class LangToClickListener implements View.OnClickListener {

    public final CameraActivity activity;

    public LangToClickListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.trimCheckBox.isChecked()) {
            PrefsUtils.putTrue(activity, "sj_tx_word");
        }
        activity.wordTipLayout.setVisibility(View.GONE);
    }
}
