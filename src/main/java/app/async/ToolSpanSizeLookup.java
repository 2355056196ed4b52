/*
 * Gives tool list items of itemType 0 two grid spans and every other item one, so type-0 entries
 * take twice the width of ordinary tools.
 */
package app.async;

import androidx.recyclerview.widget.GridLayoutManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfV5Activity;

public final class ToolSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final PdfV5Activity activity;

    public ToolSpanSizeLookup(PdfV5Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        return activity.toolAdapter.getItem(position).itemType == 0 ? 2 : 1;
    }
}
