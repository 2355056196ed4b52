/*
 * Makes an ImageView draw as a circle by clipping it to a round outline with a radius of half its
 * width, so it must run after layout, for example through View.post.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.widget.ImageView;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

public final class OutlineRunnable implements Runnable {
    private final ImageView view;

    public OutlineRunnable(ImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ImageView view = this.view;
        view.setClipToOutline(true);
        view.setOutlineProvider(new ScannerImageLayout.RoundOutlineProvider(view.getWidth() / 2));
    }
}
