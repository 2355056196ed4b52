/*
 * Builds the PDF on a worker thread and then sends message 0 to the handler. It passes
 * PdfPageBuilder.createPdf the activity's image paths, the shared current rect, the watermark, the
 * page index, the password, and mode unchanged.
 */
package app.async;

import android.os.Handler;

import app.util.PdfPageBuilder;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WaterMarkInfo;

import com.itextpdf.text.BadElementException;
import com.obmeren.publicklib.model.UserResultData;

import java.io.IOException;
import java.util.List;

// ── PDFPreviewRecycleActivity: PDF export thread ──
public final class PdfExportThread extends Thread {

    public final PDFPreviewRecycleActivity activity;
    public final String filePath;
    public final int mode;
    public final Handler handler;

    public PdfExportThread(PDFPreviewRecycleActivity activity, String filePath, int mode, PdfPreviewMessageHandler handler) {
        super();
        this.activity = activity;
        this.filePath = filePath;
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            PDFPreviewRecycleActivity activity = this.activity;
            List<String> imagePaths = activity.imagePaths;
            WaterMarkInfo waterMarkInfo = activity.waterMarkInfo;
            // The flag argument is true only for non-VIP users, and waterMarkInfo is null when the
            // user cleared the watermark.
            PdfPageBuilder.createPdf(activity, filePath, PDFPreviewRecycleActivity.currentRect,
                    imagePaths, waterMarkInfo, !UserResultData.isVip(), 0, activity.pageIndex, activity.password, mode);
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }
        // Sent after an IOException or BadElementException too, so the UI is released whether or
        // not the file was written.
        handler.sendEmptyMessage(0);
    }
}
