/*
 * Gives userAvatar a circular clip whose radius is half the view's current width.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

// Clips the avatar view to a round outline once its width is known.
public final class ClipOutlineRunnable implements Runnable {
    public final DocListV5Activity mainActivity;

    public ClipOutlineRunnable(DocListV5Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        DocListV5Activity actionBarActivity = this.mainActivity;
        actionBarActivity.userAvatar.setClipToOutline(true);
        // The width is read at run time, so this has to run after layout; before layout the width
        // and the radius are both 0. Integer division applies: a width of 121 gives a radius of
        // 60.
        actionBarActivity.userAvatar.setOutlineProvider(new ScannerImageLayout.RoundOutlineProvider(actionBarActivity.userAvatar.getWidth() / 2));
    }
}
