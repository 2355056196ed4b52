package app.async;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TestCameraActivity;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;

/**
 * Keeps the camera container, the point overlay and the view with id abg the same size as the
 * texture surface.
 */
public final class CameraTextureListener implements TextureView.SurfaceTextureListener {
    public final TestCameraActivity activity;

    public CameraTextureListener(TestCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        TestCameraActivity activity = this.activity;
        ArrayList arrayList = TestCameraActivity.menuItems;
        // The preview is started first; the resizing below uses only the width and height given by
        // the callback.
        activity.startPreview();
        // The cast requires the container's parent to be a LinearLayout, or a ClassCastException
        // is thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.cameraContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        activity.cameraContainer.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) activity.pointView.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = height;
        activity.pointView.setLayoutParams(layoutParams2);
        // This view is given the same params object as pointView, so a later change to one
        // instance affects both.
        activity.findViewById(R.id.abg).setLayoutParams(layoutParams2);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false means TextureView does not release the SurfaceTexture itself.
        return false;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        TestCameraActivity activity = this.activity;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) activity.pointView.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = height;
        activity.pointView.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.cameraContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        activity.cameraContainer.setLayoutParams(layoutParams);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
