/*
 * Ignores render progress: onProgress is empty, and it is passed to renderPdfPages only because a
 * listener is required.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

public final class PdfRenderProgressListener implements PdfBitmapUtils.PageProgressListener {

    @Override
    public void onProgress(final int max, final int i) {

    }
}
