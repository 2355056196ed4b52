/*
 * Background thread that estimates output sizes for the three quality choices. It sums the lengths
 * of the activity's existing image files and takes 100%, 60% and 30% of the total. Each share is
 * formatted, the list is stored in lists[0], and PdfSizeHandler is signalled. The percentages
 * match the qualities PdfSizeHandler passes to startExport.
 */
package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.log.LogFacade;
import app.util.ImageFileUtils;

public final class PdfSizeListThread extends Thread {
    public final PDFPreviewRecycleActivity activity;
    public final List[] lists;
    public final Handler handler;

    public PdfSizeListThread(PDFPreviewRecycleActivity activity, List[] lists, PdfSizeHandler handler) {
        this.activity = activity;
        this.lists = lists;
        this.handler = handler;
    }

    @Override
    public void run() {
        LogFacade.debugObject("getSizeList: " + activity.imagePaths);
        List<String> sizes = new ArrayList<>();
        long size = 0L;

        for (String file : activity.imagePaths) {
            File image = new File(file);
            // Missing files add nothing, so an empty or all-missing list gives three zero-size
            // labels.
            if (image.exists()) {
                size += image.length();
            }
        }

        // Multiplying before dividing keeps integer precision. For example, 1,000,000 bytes gives
        // 600,000 and 300,000, and 7 bytes gives 4 and 2.
        long size1 = size
                * (60)
                / 100L;

        long size2 = size
                * (30)
                / 100L;

        sizes.add(ImageFileUtils.formatFileSize(size));
        sizes.add(ImageFileUtils.formatFileSize(size1));
        sizes.add(ImageFileUtils.formatFileSize(size2));

        LogFacade.debugObject("COMPRESS_QUALITY_CREATE_PDF:" + sizes);
        // The list is written before sendEmptyMessage, so the handler reads it filled.
        this.lists[0] = sizes;

        this.handler.sendEmptyMessage(0);
    }
}
