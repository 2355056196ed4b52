/*
 * Posted to the UI thread with a percent value to refresh the import progress dialog. It sets the
 * percent label, the "processed/total" count and the bar, and skips any of those views that is
 * null.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.widget.ProgressBar;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

public final class ProgressUpdateRunnable implements Runnable {
    public final WxFileDownloadThread.ImportProgressCounter holder;
    public final int percent;

    public ProgressUpdateRunnable(WxFileDownloadThread.ImportProgressCounter holder, int percent) {
        this.holder = holder;
        this.percent = percent;
    }

    @Override
    public final void run() {
        WxFileDownloadThread.ImportProgressCounter counter = holder;
        WxFileDownloadThread thread = counter.thread;
        ProgressDialogHelper dialog = thread.loadingDialog;
        // The processed count is read when this runs, not when it was posted, so it can be ahead
        // of percent; with 3 of 4 files done at 75, the labels read "75%" and "3/4".
        int processed = counter.processed[0];
        int size = thread.wxFiles.size();
        TextView percentView = dialog.percentText;
        if (percentView != null) {
            percentView.setText(percent + "%");
        }
        TextView countView = dialog.countText;
        if (countView != null) {
            countView.setText(processed + "/" + size);
        }
        ProgressBar bar = dialog.progressBar;
        if (bar != null) {
            bar.setProgress(percent);
        }
    }
}
