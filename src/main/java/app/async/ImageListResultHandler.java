/*
 * Main-thread handler that ends a background image list job. It first hides the loading view. It
 * then shows a failure toast when the message's what is -1, and reloads the list for any other
 * value.
 */
package app.async;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV2;

import com.me.maccount.R;

public final class ImageListResultHandler extends Handler {
    public final ImageListTwoV2 activity;

    public ImageListResultHandler(ImageListTwoV2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        ImageListTwoV2 activity = this.activity;
        try {
            activity.hiddenLoading();
            // -1 marks a failed job, and the list is left as it was.
            if (msg.what == -1) {
                Toast.makeText(activity, R.string.image_item_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.reloadList();
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }
    }
}
