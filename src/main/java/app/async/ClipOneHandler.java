/*
 * Moves ImageClipOneActivity through its images one at a time. Each message marks the current
 * image's clip as done, and the handler either returns to the image list after the last one or
 * advances clipStatus and loads the next image.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipOneActivity;

public final class ClipOneHandler extends Handler {
    public final ImageClipOneActivity activity;

    public ClipOneHandler(ImageClipOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        ImageClipOneActivity self = activity;
        self.hiddenLoading();
        // clipStatus is a zero-based index into imagePaths. With three paths, messages move it
        // from 0 to 1 and then to 2, and the third message returns to the list.
        if (self.clipStatus == self.imagePaths.size() - 1) {
            self.returnToImageList();
        } else {
            self.clipStatus++;
            // The load is posted to the image layout's queue, so it runs after the current message
            // finishes.
            self.imageLayout.post(new ReadImageRunnable(self));
        }
    }
}
