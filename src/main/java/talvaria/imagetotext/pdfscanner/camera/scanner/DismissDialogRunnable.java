/*
 * Closes the PdfOpenThread's progress dialog on the UI thread when the PDF yields no pages or its
 * JSON step fails.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

public final class DismissDialogRunnable implements Runnable {
    public final PdfOpenThread thread;

    public DismissDialogRunnable(PdfOpenThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.progressDialog.dismiss();
    }
}
