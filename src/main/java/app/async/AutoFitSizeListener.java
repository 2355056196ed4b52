/*
 * Resizes the activity's camera container and its point overlay to the size an AutoFitTextureView
 * reports, so both views match the preview texture.
 */
package app.async;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TestCameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AutoFitTextureView;

public final class AutoFitSizeListener implements AutoFitTextureView.SizeChangeListener {

    public final TestCameraActivity activity;

    public AutoFitSizeListener(TestCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * The container's params are cast to LinearLayout.LayoutParams and the overlay's to
     * RelativeLayout.LayoutParams, so each view must sit in a parent of that type or the cast
     * throws; setLayoutParams is called again so the new size triggers a relayout.
     */
    @Override
    public final void onSizeChanged(int width, int height) {
        final TestCameraActivity activity = this.activity;
        LinearLayout.LayoutParams cameraContainerParams =
                (LinearLayout.LayoutParams) activity.cameraContainer.getLayoutParams();
        cameraContainerParams.width = width;
        cameraContainerParams.height = height;
        activity.cameraContainer.setLayoutParams(cameraContainerParams);
        RelativeLayout.LayoutParams pointViewParams =
                (RelativeLayout.LayoutParams) activity.pointView.getLayoutParams();
        pointViewParams.width = width;
        pointViewParams.height = height;
        activity.pointView.setLayoutParams(pointViewParams);
    }
}
