/*
 * Renders one batch-edit thumbnail off the main thread. It decodes the bean's image at limited
 * size, applies the bean's filter and then its rotation, and sends the finished bitmap to a
 * ThumbnailHandler, which shows it in the row on the handler's thread.
 */
package app.miteza;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.util.ImageFileUtils;
import app.util.ImageUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.BatchImageBean;

import com.auto.crop.SmartCropper;

/**
 * 读取图片，应用滤镜和旋转后通过 handler 返回结果
 */
public final class FilterThread extends Thread {
    public final BatchImageBean bean;
    public final Handler handler;

    /**
     * Only a ThumbnailHandler can be passed in, though it is stored as a plain Handler since only
     * sendMessage is used.
     */
    public FilterThread(BatchImageBean bean, ThumbnailHandler handler) {
        this.bean = bean;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Bitmap bitmap;
        {
            // A null decode ends the thread without sending a message, so the row's loading view
            // is never hidden by ThumbnailHandler.
            bitmap = ImageFileUtils.decodeLimited(bean.path);
            if (bitmap == null) return;
            // 滤镜
            switch (bean.filterMode) {
                case 1: bitmap = SmartCropper.zengqiangV2(bitmap); break;
                case 2: bitmap = SmartCropper.heibai(bitmap); break;
                case 3: bitmap = SmartCropper.zengqiangV2Color(bitmap); break;
                case 4: bitmap = SmartCropper.shengmo(bitmap); break;
                case 5: bitmap = SmartCropper.zengliang(bitmap); break;
                case 6: bitmap = SmartCropper.huidu(bitmap); break;
            }
            // 旋转
            if (bean.rotate != 0) bitmap = ImageUtils.rotateBitmap(bitmap, bean.rotate, false);
        }
        // A filter or rotation that returns null also means no message is sent.
        if (bitmap != null) {
            Message message = new Message();
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }
}
