/*
 * Counts one more processed image and reports the new count against the crop task's total to its
 * progress listener. The counter is a one-element array, so several runnables can share and update
 * the same count.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

public final class ProgressIncrementRunnable implements Runnable {

    public final int[] progressCounter;
    public final CameraActivity.ImageCropTask task;

    public ProgressIncrementRunnable(CameraActivity.ImageCropTask task, int[] progressCounter) {
        this.task = task;
        this.progressCounter = progressCounter;
    }

    @Override
    public final void run() {
        progressCounter[0]++;
        task.progressListener.updateProgress(progressCounter[0], task.imagePaths.size());
    }
}
