/*
 * Receives the result of LongImageThread on the handler's thread and either saves the stitched
 * image to the gallery or shares it, depending on the flag given at construction. what == 1 marks
 * failure; otherwise obj holds the output file path.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageLongActivity2;

import com.yalantis.ucrop.R;

import java.util.ArrayList;

import app.util.GalleryHelper;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

/**
 * Handler for ImageLongActivity2 - saves the long image to the gallery or shares it
 */
public final class LongImageHandler extends Handler {
    public final ImageLongActivity2 activity;
    public final boolean shouldSave;

    public LongImageHandler(ImageLongActivity2 activity, boolean shouldSave) {
        this.activity = activity;
        this.shouldSave = shouldSave;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        // Loading is hidden first, so it clears on both the error and the success paths.
        activity.hiddenLoading();
        if (msg.what == 1) {
            ToastUtil.showResToastLong(R.string.load_error, activity.mActivity);
        } else if (shouldSave) {
            String path = (String) msg.obj;
            // The file is decoded again with sampling instead of being passed as a Bitmap, so only
            // the path crosses threads.
            Bitmap bitmap = ImageFileUtils.decodeSampled(2448, path);
            GalleryHelper.saveToGallery(activity, bitmap);
            ToastUtil.showResToastLong(com.me.maccount.R.string.alert_succ, activity);
            // The bitmap is recycled after saving to free its pixel memory; the null check covers
            // a failed decode.
            if (bitmap != null) {
                bitmap.recycle();
            }
        } else {
            String path = (String) msg.obj;
            // shareImages takes a list, so the single path is wrapped in a one-item list.
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            activity.shareImages(paths);
        }
    }
}
