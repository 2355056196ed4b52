/*
 * Copies the animated scale, tranX and tranY values into the zoom view's scale and translation
 * fields on each animation frame, then invalidates the view so dispatchDraw repaints with them.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.animation.ValueAnimator;

public final class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomRecyclerView zoomView;

    public ZoomAnimatorUpdateListener(ZoomRecyclerView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // These names must match the PropertyValuesHolder names set in animateZoom, because an
        // unknown name returns null and fails on unboxing.
        float animScale = (Float) valueAnimator.getAnimatedValue("scale");
        zoomView.scale = animScale;
        float animTx = (Float) valueAnimator.getAnimatedValue("tranX");
        float animTy = (Float) valueAnimator.getAnimatedValue("tranY");
        zoomView.translateX = animTx;
        zoomView.translateY = animTy;
        zoomView.invalidate();
    }
}
