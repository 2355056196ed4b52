/*
 * Rotates the current clip image by mode on a worker thread and stores the result in
 * activity.bitmap. On the UI thread it then hides the loading indicator, shows the new bitmap and
 * sets the crop corners again: reset in rectMode, auto-detected otherwise.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipOneActivity;

import app.util.ImageUtils;

// ── ImageClipOneActivity: image rotation thread ──
public final class ImageBitmapThread extends Thread {

    public final ImageClipOneActivity activity;
    public final int mode;

    public ImageBitmapThread(ImageClipOneActivity activity, int mode) {
        super();
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ImageClipOneActivity activity = this.activity;
        activity.bitmap = ImageUtils.rotateBitmap(activity.imageLayout.getBitmap(), mode, false);
        String path = activity.imagePaths.get(activity.clipStatus);
        activity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.hiddenLoading();
                activity.imageLayout.setImage(activity.bitmap);
                // The corners are recomputed for the rotated bitmap on both branches, because the
                // earlier points belonged to the image before rotation.
                if (activity.rectMode) {
                    activity.imageLayout.resetCorners();
                } else {
                    activity.imageLayout.autoDetectCorners();
                }
            }
        });
    }
}
