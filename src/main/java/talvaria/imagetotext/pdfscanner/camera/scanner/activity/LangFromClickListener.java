/*
 * Closes the camera tip: if cropCheckBox is ticked, it stores true under "sj_tx" in preferences,
 * and it hides tipLayout in either case.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.view.View;

import app.util.PrefsUtils;

class LangFromClickListener implements View.OnClickListener {

    public final CameraActivity activity;

    public LangFromClickListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.cropCheckBox.isChecked()) {
            PrefsUtils.putTrue(activity, "sj_tx");
        }
        activity.tipLayout.setVisibility(View.GONE);
    }
}
