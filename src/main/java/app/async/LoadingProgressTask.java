/*
 * Timer step that raises a shared percentage counter by one per run and shows it, after the
 * prefix, on the UI thread. Once the counter reaches maxCount, it cancels the activity's timer
 * instead. The counter is a one-element array, so the caller, this task and the posted runnable
 * all read the same value.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;

import java.util.TimerTask;

public final class LoadingProgressTask extends TimerTask {
    public final ImageWordOneActivity activity;

    public final int[] progressCounter;
    public final int maxCount;
    public final String prefix;


    public LoadingProgressTask(ImageWordOneActivity activity, int[] progressCounter, int maxCount, String prefix) {
        this.activity = activity;
        this.progressCounter = progressCounter;
        this.maxCount = maxCount;
        this.prefix = prefix;
    }

    @Override
    public final void run() {
        if (progressCounter[0] < maxCount) {
            progressCounter[0]++;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.showLoadingText(prefix + progressCounter[0] + "%");
                }
            });
        } else {
            activity.timer.cancel();
        }
    }
}
