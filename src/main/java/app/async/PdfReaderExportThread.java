package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFReaderActivity;

import app.config.AppConfig;
import app.util.PdfPageBuilder;
import com.itextpdf.text.BadElementException;
import com.obmeren.publicklib.model.UserResultData;

import java.io.IOException;

/**
 * Builds the PDF at path from imagePaths on this thread, then always sends a message: 0 when it
 * was written, 1 when it failed.
 */
public final class PdfReaderExportThread extends Thread {
    public final PDFReaderActivity activity;
    public final String path;
    public final Handler handler;

    public PdfReaderExportThread(PDFReaderActivity pDFReaderActivity, String pdfPath, PdfSaveHandler pdfSaveHandler) {
        this.activity = pDFReaderActivity;
        this.path = pdfPath;
        this.handler = pdfSaveHandler;
    }

    @Override
    public final void run() {
        PDFReaderActivity pDFReaderActivity = this.activity;
        com.itextpdf.text.Rectangle pageSize = PDFReaderActivity.pageSize;
        int failed = 0;
        try {
            // One argument flag follows non-VIP status. The other values are fixed.
            PdfPageBuilder.createPdf(pDFReaderActivity, this.path, pageSize, pDFReaderActivity.imagePaths, null,

                    !UserResultData.isVip(), 15.0f, 1, "", AppConfig.compressQuality);

        } catch (IOException e) {
            e.printStackTrace();
            failed = 1;
        } catch (BadElementException e) {
            e.printStackTrace();
            failed = 1;
        } catch (RuntimeException e) {
            // e.g. closing a document that got no page, after a picture could not be read
            e.printStackTrace();
            failed = 1;
        }
        // Also sent after an error, with what 1, so loading always ends and the failure is told
        // apart.
        this.handler.sendEmptyMessage(failed);
    }
}
