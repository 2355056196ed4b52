/*
 * Waits half a second on a background thread, then on the UI thread runs corner detection on the
 * current pager page and records that page's key as loaded.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

public final class DelayedPageRefreshThread extends Thread {
    public final ImageClipMoreActivity activity;

    public DelayedPageRefreshThread(ImageClipMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        // If the sleep is interrupted, the UI work is skipped entirely.
        try {
            Thread.sleep(500L);
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ImageClipMoreActivity a = activity;
                    // The page view is found by the tag keyForPage builds from the current index,
                    // and the same key goes into loadedKeys.
                    NormalViewPager normalViewPager = a.pager;
                    ((ScannerImageLayout) (normalViewPager.findViewWithTag(ImageClipMoreActivity.keyForPage(normalViewPager.getCurrentItem())))).autoDetectCorners();
                    a.loadedKeys.add(ImageClipMoreActivity.keyForPage(a.pager.getCurrentItem()));
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
