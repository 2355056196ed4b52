/*
 * Builds one PDF at pdfPath from all the listed images on this background thread, then posts a
 * single empty message to the handler: what 0 when createPdf returns, 1 when it throws an
 * IOException, BadElementException or RuntimeException.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.config.AppConfig;
import app.util.PdfPageBuilder;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;

import com.itextpdf.text.BadElementException;
import com.obmeren.publicklib.model.UserResultData;

import java.io.IOException;
import java.util.List;

public final class PdfPreviewThread extends Thread {

    public final BaseActivity activity;

    public final String pdfPath;

    public final List imagePaths;

    public final Handler handler;

    public PdfPreviewThread(BaseActivity baseActivity, String targetPath, List images, PdfResultHandler resultHandler) {
        this.activity = baseActivity;
        this.pdfPath = targetPath;
        this.imagePaths = images;
        this.handler = resultHandler;
    }

    @Override
    public final void run() {
        int failed = 0;
        try {
            // Read once when run starts, so later changes to the static currentRect do not affect
            // this document, and a null rectangle is passed through as is.
            com.itextpdf.text.Rectangle pageRect = PDFPreviewRecycleActivity.currentRect;
            // True exactly when the user is not VIP; CreatePdfThread passes false in the same
            // argument position.
            boolean notVip = !UserResultData.isVip();
            int processConfig = AppConfig.compressQuality;
            PdfPageBuilder.createPdf(this.activity, this.pdfPath, pageRect, this.imagePaths, null, notVip, 0.0f, 0, "", processConfig);
        }
        catch (IOException e) {
            e.printStackTrace();
            failed = 1;
        }
        catch (BadElementException e) {
            e.printStackTrace();
            failed = 1;
        }
        catch (RuntimeException e) {
            // e.g. closing a document that got no page, after a picture could not be read
            e.printStackTrace();
            failed = 1;
        }
        // Also sent after an error, with what 1, so loading always ends and the failure is told
        // apart.
        this.handler.sendEmptyMessage(failed);
    }
}
