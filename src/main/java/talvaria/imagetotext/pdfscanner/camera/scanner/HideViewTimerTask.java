package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.view.View;

import java.util.TimerTask;

/**
 * Timer callbacks run on a background thread, so hiding screenshotLayout is posted to the UI
 * thread.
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
                HideViewTimerTask.this.activity.screenshotLayout.setVisibility(View.GONE);
            }
        });
    }
}
