/*
 * Handles preview callbacks for CameraActivity. A configuration failure moves to the next entry in
 * the activity's preview size list and reopens the camera. A captured bitmap is saved on a
 * PhotoSaveThread behind a loading indicator. getCurrentSize reads the same list and index that
 * onFailed advances.
 */
package app.async;

import android.graphics.Bitmap;
import android.util.Size;

import app.util.BatchImageProcessor;
import app.util.ToastUtil;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PhotoSaveThread;

public final class CameraCallback implements BatchImageProcessor.PreviewListener {

    public final CameraActivity activity;

    public CameraCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
        // Retry with the next preview size while one is left
        if (activity.currentSizeIndex + 1 < activity.previewSizes.size()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.currentSizeIndex++;
                    Size size = activity.previewSizes.get(activity.currentSizeIndex);
                    // The shorter side caps the image width, so a 1920x1080 size gives 1080.
                    activity.maxImageWidth = Math.min(size.getWidth(), size.getHeight());
                    activity.openCamera();
                    ToastUtil.showMessageIfNotEmpty(activity, "相机配置失败，重新配置：" + size);
                }
            });
        } else {
            ToastUtil.showMessage(activity, "相机初始化失败");
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.showLoading();
        new PhotoSaveThread(activity, bitmap).start();
    }

    @Override
    public Size getCurrentSize() {
        if (activity.previewSizes != null && activity.previewSizes.size() != 0) {
            // Screens with an aspect ratio above 0.7 use the first size whatever the retry index
            // is; a null or empty list yields null.
            if (BatchImageProcessor.getScreenAspectRatio(activity) > 0.7d) {
                return activity.previewSizes.get(0);
            }
            return activity.previewSizes.get(activity.currentSizeIndex);
        }
        return null;
    }
}
