/*
 * Listener for the confirm and cancel buttons of a check dialog tied to a CameraActivity:
 * confirming closes that activity, and cancelling does nothing, so the camera screen stays open.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

public final class CameraFinishListener implements DialogCheck.ButtonListener {
    public final CameraActivity activity;
    public CameraFinishListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        this.activity.finish();
    }

    @Override
    public void onCancle() {
    }
}
