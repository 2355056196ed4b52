package app.async;

import android.graphics.Bitmap;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AutoCropHandler;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;

import com.yalantis.ucrop.R;

import app.log.LogFacade;
import app.util.ImageFileUtils;
import app.utils.ToastUtils;

/**
 * Loads the current image into the crop view and schedules the auto-crop.
 */
public final class ImageClipLoadRunnable implements Runnable {
    public final ImageClipActivity activity;

    public ImageClipLoadRunnable(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageClipActivity activity = this.activity;
        String path;
        // Camera images and picked images live under different paths; the name is imageNames at
        // currentIndex.
        if ("camera".equals(activity.source)) {
            path = ImageFileUtils.getTempImagePath(activity.imageNames.get(activity.currentIndex));
        } else {
            path = ImageFileUtils.getJsonImagePath(activity.imageNames.get(activity.currentIndex));
        }
        if (StringUtils.isFileExists(path)) {
            activity.bitmapOriginal = ImageFileUtils.decodeBitmap(path);
            Bitmap bitmap = activity.bitmapOriginal;
            if (bitmap != null) {
                activity.cropView.setImage(bitmap);
                // Edges are detected only for an image with no source and no stored points;
                // otherwise the points are reset.
                if (!activity.hasPoints && activity.source == null) {
                    activity.cropView.detectEdges();
                } else {
                    activity.cropView.resetPoints();
                }
            } else {
                LogFacade.e("error --- bitmapOriginal is null");
                ToastUtils.show(R.string.load_error, activity.mActivity);
            }
            // Start cropping automatically once the image has been shown
            activity.cropView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ImageClipActivity activity = ImageClipLoadRunnable.this.activity;
                    if (activity.autoCrop) {
                        System.out.println("IMG CLIP:image");
                        AutoCropHandler handler = new AutoCropHandler(activity);
                        if (!activity.autoCrop) {
                            activity.showLoading();
                        }
                        new ImageClipCropThread(activity, handler).start();
                    }
                }
            }, 2000L);
        } else {
            // A missing file closes the screen.
            activity.finish();
        }
    }
}
