/*
 * Ends a background image operation. It hides loading, then either shows a failure toast or
 * reloads the image list, depending on msg.what.
 */
package app.async;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;

import com.me.maccount.R;

public final class ImageListTwoResultHandler extends Handler {
    public final ImageListTwo activity;

    public ImageListTwoResultHandler(ImageListTwo activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        try {
            activity.hiddenLoading();
            // -1 is the only failure code. Any other value, including 0, reloads the list.
            if (msg.what == -1) {
                Toast.makeText(activity, R.string.image_item_failed, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            activity.reloadImageList();
        } catch (final Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
