package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.ImageFileUtils;

import android.os.Handler;
import android.os.Message;
import android.util.Size;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 将图片生成pdf文件, 完成后把路径发给handler
 */
public final class PdfGenerateThread extends Thread {

    public final BaseActivity activity;

    public final List paths;

    public final Handler handler;

    public PdfGenerateThread(BaseActivity activity, ArrayList imagePaths, PdfReadyHandler handler) {
        this.activity = activity;
        this.paths = imagePaths;
        this.handler = handler;
    }

    /**
     * Bitmaps are decoded off the UI thread and written to the fixed temp file "scanner.pdf", so
     * each run overwrites the last; the path goes to the handler as msg.obj, or no path when a
     * picture could not be read or the PDF could not be written.
     */
    @Override
    public final void run() {
        ArrayList bitmaps = BaseActivity.decodeBitmaps(paths);
        String path = ImageFileUtils.getTempFilePath("scanner.pdf");
        Message message = new Message();
        try {
            if (PdfBitmapUtils.writeBitmapsToPdf(path, bitmaps, new Size(0, 0))) {
                message.obj = path;
            }
        } catch (RuntimeException e) {
            // e.g. a picture that is gone decodes to null
            e.printStackTrace();
        }
        handler.sendMessage(message);
    }
}
