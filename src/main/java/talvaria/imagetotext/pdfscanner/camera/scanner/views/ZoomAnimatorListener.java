/*
 * Keeps the zoom view's isScaling flag true while a zoom animation runs and clears it on cancel or
 * end, so one-finger panning in onTouchEvent pauses while it is set.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ZoomAnimatorListener extends AnimatorListenerAdapter {
    public final ZoomRecyclerView zoomView;

    public ZoomAnimatorListener(ZoomRecyclerView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        zoomView.isScaling = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        zoomView.isScaling = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        zoomView.isScaling = false;
    }
}
