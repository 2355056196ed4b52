/*
 * Carries one page-progress update (done of total) onto the UI thread and passes it to the
 * PdfOpenThread's progress dialog through the listener that created it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

public final class ProgressPostRunnable implements Runnable {
    public final UiProgressListener listener;
    public final int done;
    public final int total;

    public ProgressPostRunnable(UiProgressListener listener, int done, int total) {
        this.listener = listener;
        this.done = done;
        this.total = total;
    }

    @Override
    public final void run() {
        this.listener.thread.progressDialog.updateProgress(this.done, this.total);
    }
}
