/*
 * Counts finished per-document PDFs. Each message appends path to activity.pdfPathList. Once that
 * list is as long as paths, the batch is zipped and shared with key; otherwise createPdf is called
 * again for the next file.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 导出文件的handler回调
 */
public final class ImageCollectHandler extends Handler {

    public final BaseActivity activity;

    public final String path;

    public final List paths;

    public final String key;

    public ImageCollectHandler(BaseActivity activity, String path, List paths, String key) {
        this.activity = activity;
        this.path = path;
        this.paths = paths;
        this.key = key;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.pdfPathList.add(path);
        if (activity.pdfPathList.size() == paths.size()) {
            activity.zipAndShare(key);
        } else {
            activity.createPdf(key, paths);
        }
    }
}
