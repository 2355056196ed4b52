/*
 * Advances DocCreateTask's shared counter by one on the UI thread and shows it against the photo
 * count; the third run out of 5 photos shows 3/5.
 */
package app.async;

public final class DocProgressRunnable  implements Runnable {
    public final DocCreateTask task;

    public DocProgressRunnable(DocCreateTask task){
        this.task = task;
    }

    @Override
    public void run() {
        final DocCreateTask task = this.task;
        int c = ++task.counter[0];
        task.loadingDialog.updateProgress(c, task.photos.size());
    }
}
