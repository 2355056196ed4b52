/*
 * On any message, hides loading and moves the signature activity to its next image. At the last
 * index it notifies the clip callback, if set, with all paths and goes back to the list. Otherwise
 * it decodes the next image into the clip layout.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.util.ImageFileUtils;

public final class SignImageHandler extends Handler {

        public final ImageClipSignActivity activity;

        public SignImageHandler(ImageClipSignActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            activity.hiddenLoading();
            if (activity.currentIndex == activity.imagePaths.size() - 1) {
                ImageClipActivity.ClipCallback listener = activity.clipListener;
                if (listener != null) {
                    listener.onClipped(activity.imagePaths);
                }
                activity.goBackToList();
            } else {
                // The pre-increment advances the index before the lookup, so from index 0 the
                // image for path 1 is decoded, kept on the activity and shown.
                activity.clippedBitmap = ImageFileUtils.decodeBitmap(ImageFileUtils.getJsonImagePath(activity.imagePaths.get(++activity.currentIndex)));
                activity.clipLayout.setImage(activity.clippedBitmap);
            }
        }
    }
