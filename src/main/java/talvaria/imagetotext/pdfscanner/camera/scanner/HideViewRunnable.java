package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.view.View;

/**
 * Hides screenshotLayout. This must run on the UI thread.
 */
public final class HideViewRunnable implements Runnable {
    public final MainActivity activity;

    public HideViewRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.screenshotLayout.setVisibility(View.GONE);
    }
}
