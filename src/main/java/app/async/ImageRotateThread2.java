/*
 * Rotates the current page of ImageListActivity by 90 degrees off the UI thread, then signals
 * ImageListHandler5, which hides loading and reloads the list. The working copy is the "_temp"
 * file beside the image. If it exists, it is rotated in place. Otherwise the "_crop" file is
 * rotated and written as a new "_temp", so the crop file itself is never changed.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;

import app.log.LogFacade;
import app.util.ImageUtils;
import app.util.ImageFileUtils;

/**
 * Thread for rotating image 90 degrees in ImageListActivity
 */
public final class ImageRotateThread2 extends Thread {
    public final ImageListActivity activity;
    public final Handler handler;

    public ImageRotateThread2(ImageListActivity activity, ImageListHandler5 handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ImageListActivity activity = this.activity;
        String imagePath = activity.getCurrentImagePath();
        String tempPath = ImageFileUtils.stripSuffix(imagePath) + "_temp";

        // A temp file means earlier edits exist, so the rotation stacks on them; each run adds
        // another 90 degrees.
        if (StringUtils.fileExists(tempPath)) {
            LogFacade.debugObject("rotateImage tempPath: " + tempPath);
            Bitmap bitmap = ImageFileUtils.decodeBitmap(tempPath);
            ImageFileUtils.saveBitmap100(tempPath, ImageUtils.rotateBitmap(bitmap, 90.0f, false));
        } else {
            String cropPath = ImageFileUtils.stripSuffix(activity.getCurrentImagePath()) + "_crop";
            if (StringUtils.fileExists(cropPath)) {
                LogFacade.debugObject("rotateImage cropPath: " + cropPath);
                Bitmap bitmap = ImageFileUtils.decodeBitmap(cropPath);
                // The rotated crop goes to tempPath, not cropPath, so later rotations take the
                // temp branch above.
                ImageFileUtils.saveBitmap100(tempPath, ImageUtils.rotateBitmap(bitmap, 90.0f, false));
            }
        }
        // The message is sent whether or not either file existed, so the loading indicator is
        // always cleared even when nothing was rotated.
        this.handler.sendEmptyMessage(0);
    }
}
