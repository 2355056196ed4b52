/*
 * Turns WatermarkHelper's change event into the preview's watermark, with the same rule as the ink
 * listener. Empty text clears it; otherwise text, color, size and alpha make a new WaterMarkInfo.
 */
package app.async;

import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.PdfPreviewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WaterMarkInfo;
import talvaria.imagetotext.pdfscanner.camera.scanner.utils.WatermarkHelper;

// ── PDFPreviewRecycleActivity: watermark apply callback ──
public final class WatermarkApplyListener implements WatermarkHelper.OnWatermarkChangeListener {

    public final PDFPreviewRecycleActivity activity;

    public WatermarkApplyListener(PDFPreviewRecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWatermarkChanged(String currentText, int textColor, float textSize, float alpha) {
        if (TextUtils.isEmpty(currentText)) {
            activity.waterMarkInfo = null;
        } else {
            activity.waterMarkInfo = new WaterMarkInfo(currentText, textColor, textSize, alpha);
        }
        PdfPreviewAdapter adapter = activity.previewAdapter;
        // The adapter shares the activity's object, so the preview and PdfExportThread use one
        // watermark. notifyDataSetChanged then redraws every page.
        adapter.waterMarkInfo = activity.waterMarkInfo;
        adapter.notifyDataSetChanged();
    }
}
