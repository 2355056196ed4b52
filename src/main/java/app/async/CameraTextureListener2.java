/*
 * Keeps a camera preview in step with its TextureView. When the surface first becomes available,
 * the activity opens the camera and sizes the preview container, the point overlay and the abg
 * view to the surface. Later size changes resize only the container and the overlay. Destroy and
 * per-frame update events get no work of their own.
 */
package app.async;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import com.camera.scanner.imagetotext.pdfcreator.R;

public final class CameraTextureListener2 implements TextureView.SurfaceTextureListener {

  public final CameraActivity activity;
  public CameraTextureListener2(CameraActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    activity.openCamera();
    // This cast needs previewContainer to sit in a LinearLayout, or it throws; the size-change
    // callback reads the same params through the generic ViewGroup type instead.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.previewContainer.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    activity.previewContainer.setLayoutParams(layoutParams);
    RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) activity.pointView.getLayoutParams();
    pp.width = width;
    pp.height = height;
    activity.pointView.setLayoutParams(pp);
    // abg gets the very same params object as pointView, so the two share a width and height, and
    // later edits made through pointView's params also land in it.
    activity.findViewById(R.id.abg).setLayoutParams(pp);
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.pointView.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    activity.pointView.setLayoutParams(layoutParams);
    ViewGroup.LayoutParams layoutParams2 = activity.previewContainer.getLayoutParams();
    layoutParams2.width = width;
    layoutParams2.height = height;
    activity.previewContainer.setLayoutParams(layoutParams2);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning false tells the TextureView not to release the SurfaceTexture itself.
    return false;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }
}
