/*
 * Clips the avatar to a rounded outline whose radius is half the view's current width; width 121
 * gives radius 60 by integer division, and before layout a width of 0 gives radius 0.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

public final class OutlineClipRunnable implements Runnable {
    public final DocListV4Activity activity;

    public OutlineClipRunnable(DocListV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DocListV4Activity a = activity;
        a.iv_avatar.setClipToOutline(true);
        a.iv_avatar.setOutlineProvider(new ScannerImageLayout.RoundOutlineProvider(a.iv_avatar.getWidth() / 2));
    }
}
