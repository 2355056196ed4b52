/*
 * Rotates the clip layout's current bitmap by -90 degrees on a worker thread. It writes the result
 * to the JSON image path of the entry at imageIndex, then hands display to ClipImageShowRunnable
 * on the UI thread.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.ImageUtils;
import app.util.ImageFileUtils;

public final class ImageClipSignActivity$RotateSaveThread extends Thread {
    public final ImageClipSignActivity activity;

    public ImageClipSignActivity$RotateSaveThread(ImageClipSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageClipSignActivity imageClipSignActivity = this.activity;
        // The result is kept in the activity's clippedBitmap field so the UI runnable can read it
        // after this thread finishes.
        imageClipSignActivity.clippedBitmap = ImageUtils.rotateBitmap(imageClipSignActivity.clipLayout.getBitmap(), -90.0f, false);
        ImageFileUtils.saveBitmap100(ImageFileUtils.getJsonImagePath(imageClipSignActivity.imagePaths.get(imageClipSignActivity.imageIndex)), imageClipSignActivity.clippedBitmap);
        // Views may only be changed on the UI thread, so hiding the loader and showing the bitmap
        // is posted instead of done here.
        imageClipSignActivity.mActivity.runOnUiThread(new ImageClipSignActivity$RotateSaveThread$ClipImageShowRunnable(this));
    }
}
