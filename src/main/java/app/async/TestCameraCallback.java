/*
 * Camera preview callbacks for the test camera screen. A failure retries with the next preview
 * size in the activity's list until none are left. getCurrentSize reports the size at
 * selectedSizeIndex.
 */
package app.async;

import android.graphics.Bitmap;
import android.util.Size;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TestCameraActivity;

import app.util.BatchImageProcessor;
import app.util.ToastUtil;

import java.util.Objects;


public final class TestCameraCallback implements BatchImageProcessor.PreviewListener {
    public final TestCameraActivity activity;

    public TestCameraCallback(TestCameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFailed() {

        // A retry happens only if a later size exists. For example, with 3 sizes, failing at index
        // 1 retries index 2, and failing at index 2 shows the final failure toast.
        if (activity.selectedSizeIndex + 1 < activity.previewSizes.size()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The index is advanced on the UI thread right before startPreview reads it,
                    // so the restart uses the new size.
                    int nextIndex = ++activity.selectedSizeIndex;
                    Size size = activity.previewSizes.get(nextIndex);
                    Math.min(size.getWidth(), size.getHeight());
                    Objects.requireNonNull(activity);
                    activity.startPreview();
                    ToastUtil.showMessageIfNotEmpty(activity, "相机配置失败，重新配置：" + size);

                }
            });
        } else {

            ToastUtil.showMessage(activity, "相机初始化失败");

        }

    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // The bitmap itself is not used.
        Objects.requireNonNull(activity);
    }

    @Override
    public final Size getCurrentSize() {

        // An empty or null size list gives null instead of throwing on get.
        if (activity.previewSizes == null || activity.previewSizes.size() == 0) {
            return null;
        }
        return activity.previewSizes.get(activity.selectedSizeIndex);
    }
}
