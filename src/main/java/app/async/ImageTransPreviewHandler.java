/*
 * Ends a translation run on ImageTransPreviewActivity. Any message, whatever its content, clears
 * the translating flag, hides loading and puts originalBitmap back into the photo view.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

/**
 * 处理完成回调，展示原图
 */
public final class ImageTransPreviewHandler extends Handler {
    public final ImageTransPreviewActivity activity;

    public ImageTransPreviewHandler(ImageTransPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull final Message msg) {
        // 处理完成，隐藏加载并展示原图
        this.activity.translating = false;
        this.activity.hiddenLoading();
        this.activity.photoView.setImageBitmap(this.activity.originalBitmap);
    }
}
