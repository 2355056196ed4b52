/*
 * Defers a tab switch on the camera screen: when run, it scrolls the activity to the tab index
 * fixed at construction.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

public final class CameraStepRunnable implements Runnable {

    public final CameraActivity activity;
    public final int step;

    public CameraStepRunnable(CameraActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public final void run() {
        activity.scrollToTab(step);
    }
}
