package talvaria.imagetotext.pdfscanner.camera.scanner;

import java.util.TimerTask;

/**
 * Timer callbacks run on a background thread, so hiding screenshotLayout (8 is View.GONE) is
 * posted to the UI thread.
 */
public final class HideViewTimerTask extends TimerTask {
    public final MainActivity activity;

    public HideViewTimerTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                HideViewTimerTask.this.activity.screenshotLayout.setVisibility(8);
            }
        });
    }
}
