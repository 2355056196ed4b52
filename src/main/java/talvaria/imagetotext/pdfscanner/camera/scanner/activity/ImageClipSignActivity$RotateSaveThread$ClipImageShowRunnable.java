/*
 * Runs on the UI thread once the rotate-and-save work is done: it hides the loading indicator and
 * puts the activity's rotated bitmap into the clip layout.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

public final class ImageClipSignActivity$RotateSaveThread$ClipImageShowRunnable implements Runnable {
    public final ImageClipSignActivity$RotateSaveThread saveThread;

    public ImageClipSignActivity$RotateSaveThread$ClipImageShowRunnable(ImageClipSignActivity$RotateSaveThread rotateSaveThread) {
        this.saveThread = rotateSaveThread;
    }

    @Override
    public final void run() {
        ImageClipSignActivity$RotateSaveThread rotateSaveThread = this.saveThread;
        rotateSaveThread.activity.hiddenLoading();
        rotateSaveThread.activity.clipLayout.setImage(rotateSaveThread.activity.clippedBitmap);
    }
}
