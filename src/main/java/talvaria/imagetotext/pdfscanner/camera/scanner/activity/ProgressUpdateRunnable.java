/*
 * Counts one finished image and reports progress against the task's total, then gives this bitmap
 * and path to the camera activity's capture handler with the flag false. The count is kept in a
 * shared one-element array, so with 3 images the successive reports read 1/3, 2/3 and 3/3.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.graphics.Bitmap;

public final class ProgressUpdateRunnable implements Runnable {

    public final int[] progressCounter;
    public final Bitmap bitmap;
    public final String path;
    public final CameraActivity.ImageCropTask task;

    public ProgressUpdateRunnable(CameraActivity.ImageCropTask task, int[] progressCounter, Bitmap bitmap, String path) {
        this.task = task;
        this.progressCounter = progressCounter;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public final void run() {
        progressCounter[0]++;
        task.progressListener.updateProgress(progressCounter[0], task.imagePaths.size());
        CameraActivity.onPhotoCaptured(task.cameraActivity, bitmap, false, path);
    }
}
