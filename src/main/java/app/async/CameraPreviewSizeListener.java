/*
 * Keeps the preview container and the point overlay the same size as the preview view: each
 * reported size is written into both views' layout params.
 */
package app.async;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AutoFitTextureView;

public final class CameraPreviewSizeListener implements AutoFitTextureView.SizeChangeListener {
    public final CameraActivity activity;

    public CameraPreviewSizeListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        ViewGroup.LayoutParams params = activity.previewContainer
            .getLayoutParams();
        params.width = width;
        params.height = height;
        activity.previewContainer.setLayoutParams(params);

        // pointView must sit in a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) activity.pointView.getLayoutParams();
        params2.width = width;
        params2.height = height;
        activity.pointView.setLayoutParams(params2);
    }
}
