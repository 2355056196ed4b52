/*
 * Runs on the UI thread after DeleteFilesThread finishes. It hides the loading indicator, rebuilds
 * the list from disk and preferences, and leaves edit mode.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

public final class DeleteDoneRunnable implements Runnable {
    public final DeleteFilesThread thread;

    public DeleteDoneRunnable(DeleteFilesThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.confirmListener.activity.hiddenLoading();
        this.thread.confirmListener.activity.reloadData();
        this.thread.confirmListener.activity.setEditModeUi(false);
    }
}
