/*
 * Builds one PDF for a single document on a background thread. The document's images come from
 * BaseActivity.getImagesFromDoc(path) and are written to fileName through PdfPageBuilder at
 * AppConfig.compressQuality. Afterwards, empty message 0 goes to the ImageCollectHandler, which
 * counts it and either starts the next file or zips the batch.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.config.AppConfig;
import app.util.PdfPageBuilder;

import android.os.Handler;

import com.itextpdf.text.Rectangle;

import java.util.ArrayList;

/**
 * 生成单个pdf
 */
public final class PdfExportThread extends Thread {
    //每个线程关联一个Activity
    public final BaseActivity activity;
    public final String path;
    public final String fileName;
    public final Handler handler;

    public PdfExportThread(BaseActivity activity, String path, String fileName, ImageCollectHandler handler) {
        this.activity = activity;
        this.path = path;
        this.fileName = fileName;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            ArrayList imgs = BaseActivity.getImagesFromDoc(path);
            PdfPageBuilder.createPdf(activity, fileName, new Rectangle(0.0F, 0.0F, 1.0F, 1.0F), imgs, null
                    , false, 0, 0, "", AppConfig.compressQuality);
        } catch (Exception e) {
            // A failure is only printed; the message below is still sent, so the batch count moves
            // on.
            e.printStackTrace();
        }
        //所有任务执行完毕
        handler.sendEmptyMessage(0);
    }
}
