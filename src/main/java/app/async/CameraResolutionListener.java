/*
 * Applies a resolution choice: the index is saved under a key that differs for front and back
 * camera, the shorter side of the chosen preview size is recorded, and the camera reopens.
 */
package app.async;

import android.util.Size;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogHD;

import app.util.PrefsUtils;

public final class CameraResolutionListener implements DialogHD.OnSelectListener {
    public final CameraActivity activity;

    public CameraResolutionListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int index) {
        activity.popupDialog = null;
        if (index < 0) {
            return;
        }
        if (activity.isFrontCamera) {
            PrefsUtils.putInt2(activity, index, "camera_hd_front");
        } else {
            PrefsUtils.putInt2(activity, index, "camera_hd");
        }
        Size size = activity.previewSizes.get(index);
        // The shorter side becomes maxImageWidth; for a 1920x1080 size it is 1080.
        int min = Math.min(size.getWidth(), size.getHeight());
        activity.maxImageWidth = min;
        activity.currentSizeIndex = index;
        activity.openCamera();
    }
}
