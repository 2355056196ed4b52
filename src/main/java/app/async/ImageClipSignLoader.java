/*
 * Loads the image at activity.imageIndex into the signing clip view. It picks the temp-image path
 * when signGetType is "camera" and the JSON-image path otherwise. It calls view methods, so it is
 * posted to the clip layout's thread instead of being run directly.
 */
package app.async;

import android.graphics.Bitmap;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipSignActivity;

import com.yalantis.ucrop.R;

import app.log.LogFacade;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

public final class ImageClipSignLoader implements Runnable {
    public final ImageClipSignActivity activity;

    public ImageClipSignLoader(ImageClipSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String imagePath;

        if ("camera".equals(activity.signGetType)) {
            // The entry in imagePaths is an id, not a path. The ImageFileUtils helper turns it
            // into a file location.
            imagePath = ImageFileUtils.getTempImagePath(activity.imagePaths.get(activity.imageIndex));
        } else {
            imagePath = ImageFileUtils.getJsonImagePath(activity.imagePaths.get(activity.imageIndex));
        }

        if (StringUtils.fileExists(imagePath)) {
            activity.clippedBitmap = ImageFileUtils.decodeBitmap(imagePath);


            // When decoding fails, the activity stays open with an error toast. A missing file, by
            // contrast, closes it.
            if (activity.clippedBitmap != null) {

                activity.clipLayout.setImage(activity.clippedBitmap);
                activity.clipLayout.resetPoints();
            } else {
                LogFacade.error("error --- bitmapOriginal is null");
                ToastUtil.showResToastLong(R.string.load_error, activity.mActivity);

            }

        } else {
            // No file at the resolved path closes the screen instead of showing an empty clip
            // view.
            activity.finish();
        }
    }
}
