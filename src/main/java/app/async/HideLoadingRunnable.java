/*
 * Hides the paper screen's loading view and then calls toggleSjEdit with the document path
 * captured when the runnable was built.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;

public final class HideLoadingRunnable implements Runnable {

    public final ImagePaperActivity activity;
    public final String path;

    public HideLoadingRunnable(ImagePaperActivity activity, String docPath) {
        this.activity = activity;
        this.path = docPath;
    }

    @Override
    public final void run() {
        ImagePaperActivity imagePaperActivity = this.activity;
        imagePaperActivity.hiddenLoading();
        imagePaperActivity.toggleSjEdit(this.path);
    }
}
