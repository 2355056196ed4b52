/*
 * Steps an image clip activity to its next image whenever any message arrives. It hides loading
 * first, then either finishes at the last retry index by notifying the clip callback and returning
 * to the list, or decodes the next image into the layout.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.util.ImageFileUtils;

public final class ClipHandler extends Handler {
        public final ImageClipActivity activity;

        public ClipHandler(ImageClipActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            activity.hiddenLoading();
            if (activity.retryCount == activity.imagePaths.size() - 1) {
                ImageClipActivity.ClipCallback listener = activity.clipListener;
                if (listener != null) {
                    listener.onClipped(activity.imagePaths);
                }
                activity.returnToList();
            } else {
                // The pre-increment moves the index before the lookup, so from index 0 the image
                // for path 1 is decoded, stored on the activity and shown.
                activity.bitmap = ImageFileUtils.decodeBitmap(ImageFileUtils.getJsonImagePath(activity.imagePaths.get(++activity.retryCount)));
                activity.imageLayout.setImage(activity.bitmap);
            }
        }
    }
