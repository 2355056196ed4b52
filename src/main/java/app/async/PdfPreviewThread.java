package app.async;

import android.graphics.Bitmap;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import app.util.ImageFileUtils;

import java.util.ArrayList;

/**
 * Renders every page of a PDF to bitmaps on this thread, saves each as a temp image under a new
 * id, and publishes the growing path list to the activity on the UI thread after each save.
 */
public final class PdfPreviewThread extends Thread {
    public final PDFPreviewRecycleActivity activity;
    public final String pdfPath;


    public PdfPreviewThread(final PDFPreviewRecycleActivity activity, final String pdfPath) {
        this.activity = activity;
        this.pdfPath = pdfPath;
    }

    @Override
    public void run() {

        ArrayList<String> imagePaths = new ArrayList<String>();
        // All pages are rendered before any is saved, and progress is ignored by the listener. A
        // null result is treated as zero pages.
        final ArrayList<Bitmap> pdfImages = (ArrayList<Bitmap>) PdfBitmapUtils.renderPdfPages(pdfPath, new
                PdfRenderProgressListener());
        for (final Bitmap bitmap : pdfImages != null ? pdfImages : new ArrayList<Bitmap>()) {
            String imageId = ImageFileUtils.generateId();
            String tempImagePath = ImageFileUtils.getTempImagePath(imageId);
            ImageFileUtils.saveBitmap100(tempImagePath, bitmap);
            imagePaths.add(tempImagePath);
            // Published and refreshed after every page, so the preview grows as pages are saved. A
            // PDF with no pages is handled after the loop.
            final ArrayList<String> publishedPaths = new ArrayList<String>(imagePaths);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.imagePaths = publishedPaths;
                    activity.hiddenLoading();
                    // initAdapter runs once per page, so the adapter is rebuilt with one more path
                    // each time.
                    activity.initAdapter();
                }

            });

        }
        // Without this post, a PDF with no pages would leave the loading indicator showing and the
        // adapter never set.
        if (imagePaths.isEmpty()) {
            final ArrayList<String> publishedPaths = new ArrayList<String>();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.imagePaths = publishedPaths;
                    activity.hiddenLoading();
                    activity.initAdapter();
                }

            });
        }
    }
}
