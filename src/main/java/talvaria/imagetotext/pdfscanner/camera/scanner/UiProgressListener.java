/*
 * Receives page progress from renderPdfPages on the rendering thread and forwards each update to
 * the UI thread as a ProgressPostRunnable, where the dialog's views can be updated.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

public final class UiProgressListener implements PdfBitmapUtils.PageProgressListener {
    public final PdfOpenThread thread;

    public UiProgressListener(PdfOpenThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onProgress(int done, int total) {
        thread.mainActivity.runOnUiThread(new ProgressPostRunnable(this, done, total));
    }
}
