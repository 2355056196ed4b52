/*
 * Applies a choice from the camera's option dialog: the chosen index is stored on the activity,
 * the button shows the matching drawable from orientations, and index 1 rotates the views to 90
 * degrees while index 2 rotates them to 0.
 */
package app.async;

import android.widget.ImageButton;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogHD;

import com.camera.scanner.imagetotext.pdfcreator.R;

public final class CameraOrientationListener implements DialogHD.OnSelectListener {
    public final CameraActivity activity;
    public final int[] orientations;

    public CameraOrientationListener(CameraActivity activity, int[] orientations) {
        this.activity = activity;
        this.orientations = orientations;
    }

    @Override
    public final void onSelect(int index) {
        activity.popupDialog = null;
        // A negative index means nothing was chosen; the dialog reference is still cleared before
        // returning.
        if (index < 0) {
            return;
        }
        activity.filterIndex = index;
        ((ImageButton) activity.findViewById(R.id.gw)).setImageResource(orientations[activity.filterIndex]);
        if (activity.filterIndex == 1) {
            activity.rotateViews(90);
        } else if (activity.filterIndex == 2) {
            activity.rotateViews(0);
        }
    }
}
