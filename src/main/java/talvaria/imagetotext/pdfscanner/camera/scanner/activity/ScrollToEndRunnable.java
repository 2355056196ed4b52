/*
 * Runnable that scrolls the wrapped HorizontalScrollView fully to its right end, so the scroll can
 * be posted rather than called directly.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.widget.HorizontalScrollView;

public final class ScrollToEndRunnable implements Runnable {
    public final HorizontalScrollView view;

    public ScrollToEndRunnable(final HorizontalScrollView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
}
