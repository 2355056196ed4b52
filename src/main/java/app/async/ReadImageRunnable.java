/*
 * Loads the image at the activity's current clipStatus into its crop layout. The path comes from
 * the temp folder for camera captures, or from the JSON image folder otherwise. The decoded bitmap
 * is kept on the activity and shown, and the corner handles are then either reset or
 * auto-detected. A missing file closes the activity, while a failed decode shows a load-error
 * toast and leaves it open.
 */
package app.async;

import app.log.LogFacade;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipOneActivity;

import com.yalantis.ucrop.R;

public final class ReadImageRunnable implements Runnable {
    public final ImageClipOneActivity activity;

    public ReadImageRunnable(ImageClipOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageClipOneActivity self = activity;
        // The comparison calls equals on the literal, so a null signGetType safely selects the
        // JSON path.
        String readImage = "camera".equals(self.signGetType)
                ? ImageFileUtils.getTempImagePath(self.imagePaths.get(self.clipStatus))
                : ImageFileUtils.getJsonImagePath(self.imagePaths.get(self.clipStatus));
        if (StringUtils.fileExists(readImage)) {
            LogFacade.debugObject("readImage exists:" + readImage);
            activity.bitmap = ImageFileUtils.decodeBitmap(readImage);
            if (activity.bitmap != null) {
                activity.imageLayout.setImage(activity.bitmap);
                // Rectangle mode or any non-null signGetType resets the corners. Only when
                // rectMode is false and signGetType is null are the corners auto-detected.
                if (activity.rectMode || activity.signGetType != null) {
                    activity.imageLayout.resetCorners();
                } else {
                    activity.imageLayout.autoDetectCorners();
                }
            } else {
                LogFacade.error("error --- bitmapOriginal is null");
                ToastUtil.showResToastLong(R.string.load_error, activity.mActivity);
            }
            return;
        }
        // Reached only when the file does not exist, so the clip screen is closed.
        LogFacade.debugObject("readImage finish:" + readImage);
        activity.finish();
    }
}
