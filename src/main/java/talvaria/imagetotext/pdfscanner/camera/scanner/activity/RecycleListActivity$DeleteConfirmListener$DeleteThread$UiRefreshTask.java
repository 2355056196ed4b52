/*
 * Runnable posted back to the UI thread once the delete thread finishes. It hides the loading
 * indicator, rebuilds the recycle list from disk and leaves edit mode, so the screen shows the
 * folder after the deletions.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

public final class RecycleListActivity$DeleteConfirmListener$DeleteThread$UiRefreshTask implements Runnable {

    public final RecycleListActivity$DeleteConfirmListener$DeleteThread thread;

    public RecycleListActivity$DeleteConfirmListener$DeleteThread$UiRefreshTask(RecycleListActivity$DeleteConfirmListener$DeleteThread deleteThread) {
        this.thread = deleteThread;
    }

    @Override
    public final void run() {
        this.thread.owner.activity.hiddenLoading();
        this.thread.owner.activity.loadRecycleFiles();
        this.thread.owner.activity.setEditMode(false);
    }
}
