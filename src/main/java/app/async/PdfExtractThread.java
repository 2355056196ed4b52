package app.async;

import android.graphics.Bitmap;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFReaderActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import java.util.ArrayList;

/**
 * Renders every page of the PDF to a bitmap and saves each one as a temp image for the preview.
 */
public final class PdfExtractThread extends Thread {
    public final String pdfPath;
    public final PDFReaderActivity activity;

    public PdfExtractThread(PDFReaderActivity activity, String pdfPath) {
        this.activity = activity;
        this.pdfPath = pdfPath;
    }

    @Override
    public final void run() {
        PdfBitmapUtils.PageProgressListener listener = new NoOpProgressListener(); // No-op listener implementation
        ArrayList<Bitmap> bitmaps = (ArrayList<Bitmap>) PdfBitmapUtils.renderPdfPages(pdfPath, listener);

        ArrayList<String> paths = new ArrayList<>();
        // Each page gets a freshly generated id as its file name.
        for (Bitmap bitmap : bitmaps) {
            String fileName = ImageFileUtils.generateId();
            String fullPath = ImageFileUtils.getTempImagePath(fileName);
            ImageFileUtils.saveBitmap100(fullPath, bitmap);
            paths.add(fullPath);

            // The activity is handed a copy of the list so far after every page. The preview is rebuilt
            // once per page, so pages appear one at a time.
            final ArrayList<String> snapshot = new ArrayList<>(paths);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.imagePaths = snapshot;
                    activity.hiddenLoading();
                    activity.applyAdapter();
                }
            });
        }
        // A PDF with no pages still hides the loading view and gets an empty preview.
        if (paths.isEmpty()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.imagePaths = new ArrayList<>();
                    activity.hiddenLoading();
                    activity.applyAdapter();
                }
            });
        }
    }

    // No-op page progress listener
    private static final class NoOpProgressListener implements PdfBitmapUtils.PageProgressListener {
        @Override
        public void onProgress(int current, int total) {
            // no-op
        }
    }
}
