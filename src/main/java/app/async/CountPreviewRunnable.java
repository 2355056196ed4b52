/*
 * Runnable that, when run, hands the activity's current previewBitmap to its imageLayout through
 * setImage; the field is read at run time, not when the runnable is built.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountPreviewActivity;

public final class CountPreviewRunnable implements Runnable {
    public final ImageCountPreviewActivity activity;

    public CountPreviewRunnable(ImageCountPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageLayout.setImage(activity.previewBitmap);
    }
}
