/*
 * On any message, hides loading and moves the signature clip activity to its next image. At the
 * last index it passes all paths to the clip callback, if present, and goes back to the list.
 * Otherwise it increases the index and posts a loader for the next image onto the clip layout.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.async.ImageClipSignLoader;

public final class SignClipHandler extends Handler {

        public final ImageClipSignActivity activity;

        public SignClipHandler(ImageClipSignActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            activity.hiddenLoading();

            if (activity.imageIndex == activity.imagePaths.size() - 1) {
                ImageClipActivity.ClipCallback listener = activity.clipListener;
                if (listener != null) {
                    listener.onClipped(activity.imagePaths);
                }
                activity.goBackToList();
            } else {
                activity.imageIndex++;
                activity.clipLayout.post(new ImageClipSignLoader(activity));
            }
        }
    }
