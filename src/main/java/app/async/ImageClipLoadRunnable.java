/*
 * Loads the image at clipIndex into the crop view and, when autoClip is set, starts the crop two
 * seconds later. When signGetType is camera the image is read from the temp folder, otherwise from
 * the JSON image folder. A missing file closes the activity. An image that fails to decode shows a
 * load-error toast and stops before any crop is scheduled.
 */
package app.async;

import android.graphics.Bitmap;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AutoCropHandler;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;

import com.yalantis.ucrop.R;

import app.log.LogFacade;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

public final class ImageClipLoadRunnable implements Runnable {
    public final ImageClipActivity activity;

    public ImageClipLoadRunnable(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageClipActivity activity = this.activity;
        String path;
        // The constant comes first, so a null signGetType goes to the JSON image folder.
        if ("camera".equals(activity.signGetType)) {
            path = ImageFileUtils.getTempImagePath(activity.imagePaths.get(activity.clipIndex));
        } else {
            path = ImageFileUtils.getJsonImagePath(activity.imagePaths.get(activity.clipIndex));
        }
        if (StringUtils.isFileExists(path)) {
            activity.bitmap = ImageFileUtils.decodeBitmap(path);
            Bitmap bitmap = activity.bitmap;
            if (bitmap != null) {
                activity.imageLayout.setImage(bitmap);
                // Corners are detected automatically only when rectEnabled is false and
                // signGetType is null; otherwise they are reset, so a camera image always gets
                // reset corners.
                if (!activity.rectEnabled && activity.signGetType == null) {
                    activity.imageLayout.autoDetectCorners();
                } else {
                    activity.imageLayout.resetCorners();
                }
            } else {
                LogFacade.e("error --- bitmapOriginal is null");
                ToastUtil.showResToast(R.string.load_error, activity.mActivity);
                return;
            }
            // Start cropping automatically once the image has been shown
            activity.imageLayout.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ImageClipActivity activity = ImageClipLoadRunnable.this.activity;
                    if (activity.autoClip) {
                        System.out.println("IMG CLIP:image");
                        AutoCropHandler handler = new AutoCropHandler(activity);
                        if (!activity.autoClip) {
                            activity.showLoading();
                        }
                        new ImageClipCropThread(activity, handler).start();
                    }
                }
            }, 2000L);
        } else {
            activity.finish();
        }
    }
}
