/*
 * Moves an image clip activity to its next image each time a message arrives, without reading the
 * message contents. At the last index it gives all image paths to the clip callback, if one is
 * set, and returns to the list. Otherwise it advances the index and posts a load of the next image
 * onto the image layout.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.async.ImageClipLoadRunnable;

public final class AutoCropHandler extends Handler {
        public final ImageClipActivity activity;

        public AutoCropHandler(ImageClipActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            if (!activity.autoClip) {
                activity.hiddenLoading();
            }
            if (activity.clipIndex == activity.imagePaths.size() - 1) {
                ImageClipActivity.ClipCallback listener = activity.clipListener;
                if (listener != null) {
                    listener.onClipped(activity.imagePaths);
                }
                activity.returnToList();
            } else {
                activity.clipIndex++;
                if (activity.autoClip) {
                    // The shown count is one-based: with three images, once the index moves from 0
                    // to 1 the text ends in 2/3.
                    activity.showLoadingText("正在自动裁剪" + (activity.clipIndex + 1) + "/" + activity.imagePaths.size());
                }
                activity.imageLayout.post(new ImageClipLoadRunnable(activity));
            }
        }
    }
