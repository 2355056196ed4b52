/*
 * Decodes each path in turn on a background thread, sampled against 2448, and saves the bitmap to
 * the gallery. After the loop it sends empty message 0 so the handler can finish on its thread.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.GalleryHelper;
import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.List;

/**
 * 保存所有路径下的Bitmap至相册
 */
public final class ImageSaveThread extends Thread {

    public final BaseActivity activity;

    public final List paths;

    public final Handler handler;

    public ImageSaveThread(BaseActivity activity, List paths, SaveSuccessHandler handler) {
        this.activity = activity;
        this.paths = paths;
        this.handler = handler;
    }

    @Override
    public final void run() {
        for (String path : (List<String>) paths) {
            Bitmap bitmap;
            bitmap = ImageFileUtils.decodeSampled(2448, path);
            GalleryHelper.saveBitmap(activity, bitmap);
        }
        // Sent only after every image has been saved. An exception inside the loop ends run before
        // this line is reached.
        handler.sendEmptyMessage(0);
    }
}
