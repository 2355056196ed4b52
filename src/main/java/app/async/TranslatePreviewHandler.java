/*
 * Receives the result of ImageTransThread on the handler's thread. A String obj is an error text
 * shown as a toast. Anything else is treated as the translated Bitmap: it is stored on the
 * activity and shown in its photo view, and the usage count is raised. Both cases first clear the
 * translating flag and the loading state, so the user can translate again.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import app.util.ToastUtil;

/**
 * Handler for ImageTransPreviewActivity - handles translation result
 */
public final class TranslatePreviewHandler extends Handler {
    public final ImageTransPreviewActivity activity;

    public TranslatePreviewHandler(ImageTransPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.translating = false;
        activity.setLoading(false);

        Object result = msg.obj;
        // Errors arrive as Strings, possibly empty; the usage counter is not raised for them.
        if (result instanceof String) {
            ToastUtil.showMessage(activity, (String) result);
            return;
        }

        // Usage is counted before the cast, so it also rises when the cast below fails.
        BaseActivity.incrementUsage("image_trans");
        try {
            Bitmap bitmap = activity.translatedBitmap = (Bitmap) msg.obj;
            activity.photoView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessageIfNotEmpty(activity, "\u7ffb\u8bd1\u5931\u8d25");
        }
    }
}
