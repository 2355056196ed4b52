/*
 * Hides the container around the camera activity's preview image once an animation finishes; the
 * start and repeat callbacks do nothing.
 */
package app.async;

import android.view.View;
import android.view.animation.Animation;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

public final class CameraAnimationEndListener implements Animation.AnimationListener {
    public final CameraActivity activity;

    public CameraAnimationEndListener(CameraActivity activity) {
        this.activity = activity;
    }

    /**
     * The parent view is hidden, not the image itself, so with GONE the whole container stops
     * taking layout space.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        ((View) activity.previewImage.getParent()).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
