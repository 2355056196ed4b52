/*
 * Reacts to the camera TextureView's surface lifecycle. Once the surface exists, it starts the
 * preview and sizes the camera container, the point overlay and the abg view to the surface. On
 * later size changes it resizes only the container and the overlay. Destruction and per-frame
 * updates do no work here.
 */
package app.async;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TestCameraActivity;

import com.camera.scanner.imagetotext.pdfcreator.R;

public final class CameraTextureListener implements TextureView.SurfaceTextureListener {
    public final TestCameraActivity activity;

    public CameraTextureListener(TestCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * The preview is started before any view is resized, so it begins as soon as the surface is
     * available; the abg view is handed the very same params object as the point overlay rather
     * than a copy.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        TestCameraActivity activity = this.activity;
        activity.startPreview();
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) activity.cameraContainer.getLayoutParams();
        containerParams.width = width;
        containerParams.height = height;
        activity.cameraContainer.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) activity.pointView.getLayoutParams();
        pointParams.width = width;
        pointParams.height = height;
        activity.pointView.setLayoutParams(pointParams);
        activity.findViewById(R.id.abg).setLayoutParams(pointParams);
    }

    /**
     * Returning false tells the TextureView not to release the SurfaceTexture itself when the
     * surface is destroyed.
     */
    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    /**
     * Unlike the available callback, this neither restarts the preview nor touches the abg view.
     */
    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        TestCameraActivity activity = this.activity;
        RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) activity.pointView.getLayoutParams();
        pointParams.width = width;
        pointParams.height = height;
        activity.pointView.setLayoutParams(pointParams);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) activity.cameraContainer.getLayoutParams();
        containerParams.width = width;
        containerParams.height = height;
        activity.cameraContainer.setLayoutParams(containerParams);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
