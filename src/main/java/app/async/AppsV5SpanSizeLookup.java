/*
 * Gives each cell of the AppsV5 grid its span, taking the item type from the activity's adapter at
 * layout time.
 */
package app.async;

import androidx.recyclerview.widget.GridLayoutManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;

public final class AppsV5SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AppsV5Activity activity;

    public AppsV5SpanSizeLookup(AppsV5Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        final ToolBean item = activity.adapter.getItem(position);
        // A type-0 item takes two spans and any other item takes one. In a two-column grid, that
        // puts two tools per row under each full-width type-0 entry.
        return item.itemType == 0 ? 2 : 1;
    }
}
