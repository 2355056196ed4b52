package talvaria.imagetotext.pdfscanner.camera.scanner;

/**
 * Hides screenshotLayout; 8 is View.GONE. This must run on the UI thread.
 */
public final class HideViewRunnable implements Runnable {
    public final MainActivity activity;

    public HideViewRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.screenshotLayout.setVisibility(8);
    }
}
