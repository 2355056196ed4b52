/*
 * Sets grid cell widths for the PDF tool list: a ToolBean with itemType 0 takes 4 spans, and any
 * other item takes 1.
 */
package app.async;

import androidx.recyclerview.widget.GridLayoutManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;

public final class PdfSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PdfV2Activity activity;

    public PdfSpanSizeLookup(PdfV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        ToolBean item = activity.toolAdapter.getItem(position);
        // With a span count of 4, an itemType 0 item fills a whole row and the others sit four to
        // a row.
        return item.itemType == 0 ? 4 : 1;
    }

}
