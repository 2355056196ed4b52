package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.config.AppConfig;
import app.util.PdfPageBuilder;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;

import com.itextpdf.text.BadElementException;
import com.obmeren.publicklib.model.UserResultData;

import java.io.IOException;
import java.util.List;

/**
 * Writes all images into one PDF at pdfPath, using the crop rectangle shared by the preview
 * screen.
 */
public final class PdfPreviewThread extends Thread {

    public final BaseActivity activity;

    public final String pdfPath;

    public final List imagePaths;

    public final Handler handler;

    public PdfPreviewThread(BaseActivity baseActivity, String str, List list, PdfResultHandler pdfResultHandler) {
        this.activity = baseActivity;
        this.pdfPath = str;
        this.imagePaths = list;
        this.handler = pdfResultHandler;
    }

    @Override
    public final void run() {
        try {
            String path = this.pdfPath;
            // The static rect is read when the thread runs, so a change made before then is still
            // picked up.
            com.itextpdf.text.Rectangle pageRect = PDFPreviewRecycleActivity.currentRect;
            List path2 = this.imagePaths;
            // Only non-VIP users get the flag set, unlike CreatePdfThread, which always passes
            // false.
            boolean notVip = !UserResultData.isVip();
            int processConfig = AppConfig.compressQuality;
            PdfPageBuilder.createPdf(this.activity, path, pageRect, path2, null, notVip, 0.0f, 0, "", processConfig);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (BadElementException e2) {
            e2.printStackTrace();
        }
        // Also sent after an IO or element error, so loading always ends; any other runtime
        // exception skips it.
        this.handler.sendEmptyMessage(0);
    }
}
