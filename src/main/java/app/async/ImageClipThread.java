/*
 * Worker thread that passes the clip screen's current bitmap and the index given at construction
 * to ImageUtils.rotateBitmap. It writes the result to the JSON image path of the image at
 * clipIndex. Then, on the UI thread, it hides loading, shows the new bitmap and resets or
 * auto-detects the corners depending on rectEnabled.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;

import app.util.ImageUtils;
import app.util.ImageFileUtils;

public final class ImageClipThread extends Thread {
    public final ImageClipActivity activity;
    public final int index;

    public ImageClipThread(ImageClipActivity imageClipActivity, int i) {
        this.activity = imageClipActivity;
        this.index = i;
    }

    @Override
    public final void run() {
        // The result is stored on the activity so the UI runnable shows the same bitmap that was
        // saved.
        activity.bitmap = ImageUtils.rotateBitmap(activity.imageLayout.getBitmap(), index, false);
        ImageFileUtils.saveBitmap100(ImageFileUtils.getJsonImagePath(activity.imagePaths.get(activity.clipIndex)), activity.bitmap);
        activity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.hiddenLoading();
                activity.imageLayout.setImage(activity.bitmap);
                if (activity.rectEnabled) {
                    activity.imageLayout.resetCorners();
                } else {
                    activity.imageLayout.autoDetectCorners();
                }
            }
        });
    }
}
