/*
 * Applies the ink dialog's settings as the preview's watermark. Empty text clears it; otherwise a
 * new WaterMarkInfo is built from text, color, width and opacity.
 */
package app.async;

import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.PdfPreviewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInk;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WaterMarkInfo;

// ── PDFPreviewRecycleActivity: ink watermark submit callback ──
public final class InkWatermarkListener implements DialogInk.InkListener {

    public final PDFPreviewRecycleActivity activity;

    public InkWatermarkListener(PDFPreviewRecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInkSubmit(String text, int color, float width, float opacity) {
        if (TextUtils.isEmpty(text)) {
            activity.waterMarkInfo = null;
        } else {
            activity.waterMarkInfo = new WaterMarkInfo(text, color, width, opacity);
        }
        PdfPreviewAdapter adapter = activity.previewAdapter;
        // The same object goes to the activity, where PdfExportThread reads it, and to the
        // adapter, whose full refresh redraws every page with it.
        adapter.waterMarkInfo = activity.waterMarkInfo;
        adapter.notifyDataSetChanged();
    }
}
