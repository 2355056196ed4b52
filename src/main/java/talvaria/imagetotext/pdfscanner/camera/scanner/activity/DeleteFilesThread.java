/*
 * Background thread that deletes each path in the confirm listener's list away from the UI thread.
 * It then posts a DeleteDoneRunnable through runOnUiThread, because the list and views may only be
 * touched on that thread.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.ImageFileUtils;

public final class DeleteFilesThread extends Thread {
    public final DeleteConfirmListener confirmListener;

    public DeleteFilesThread(DeleteConfirmListener confirmListener) {
        super();
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        super.run();
        for (String path : this.confirmListener.paths) {
            ImageFileUtils.deleteFile(path);
        }

        this.confirmListener.activity.runOnUiThread(new DeleteDoneRunnable(this));
    }
}
