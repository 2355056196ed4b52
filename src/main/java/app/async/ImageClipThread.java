package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;

import app.util.ImageUtils;
import app.util.ImageFileUtils;

/**
 * Rotates the current bitmap by index, writes it over the image file of the page at clipIndex,
 * then refreshes the view.
 */
public final class ImageClipThread extends Thread {
    public final ImageClipActivity activity;
    public final int index;

    public ImageClipThread(ImageClipActivity imageClipActivity, int i) {
        this.activity = imageClipActivity;
        this.index = i;
    }

    @Override
    public final void run() {
        ImageClipActivity imageClipActivity = activity;
        // The result is kept on the activity field because the UI runnable below reads it from
        // there.
        imageClipActivity.bitmap = ImageUtils.rotateBitmap(imageClipActivity.imageLayout.getBitmap(), index, false);
        ImageFileUtils.saveBitmap100(ImageFileUtils.getJsonImagePath(imageClipActivity.imagePaths.get(imageClipActivity.clipIndex)), imageClipActivity.bitmap);
        // View changes must run on the UI thread, so they wait until the file has been written.
        imageClipActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ImageClipActivity imageClipActivity2 = activity;
                imageClipActivity2.hiddenLoading();
                imageClipActivity2.imageLayout.setImage(imageClipActivity2.bitmap);
                // Whether the crop rectangle is shown depends only on rectEnabled at the moment
                // this runs.
                if (imageClipActivity2.rectEnabled) {
                    imageClipActivity2.imageLayout.resetCorners();
                } else {
                    imageClipActivity2.imageLayout.autoDetectCorners();
                }
            }
        });
    }
}
