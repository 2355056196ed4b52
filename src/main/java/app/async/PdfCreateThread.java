/*
 * Background thread that builds the PDF for ImageWordOneActivity with PdfPageBuilder.createPdf.
 * Its inputs are the given text, the static pageRect, the activity's imageList and lockKey, and
 * AppConfig.compressQuality. When the build ends it sends message 0 to its CreatePdfHandler, which
 * then starts the Word conversion.
 */
package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;

import com.itextpdf.text.BadElementException;

import java.io.IOException;
import java.util.ArrayList;

import app.config.AppConfig;
import app.util.PdfPageBuilder;

public final class PdfCreateThread extends Thread {
    public final ImageWordOneActivity activity;

    public final String text;
    public final Handler handler;

    public PdfCreateThread(ImageWordOneActivity activity, String text, CreatePdfHandler handler) {
        this.activity = activity;
        this.text = text;
        this.handler = handler;
    }

    @Override
    public void run() {
        ImageWordOneActivity activity = this.activity;
        try {
            String text = this.text;
            com.itextpdf.text.Rectangle pageSize = ImageWordOneActivity.pageRect;
            ArrayList imagePaths = activity.imageList;
            PdfPageBuilder.createPdf(
                    activity, text, pageSize, imagePaths, null,
                    false, 0, 0, activity.lockKey, AppConfig.compressQuality
            );
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BadElementException e2) {
            e2.printStackTrace();
        }
        handler.sendEmptyMessage(0);
    }
}
