/*
 * Tells the AppsV2 grid how many columns each cell takes, reading the item type from the
 * activity's adapter each time it is asked, so the layout follows the current list.
 */
package app.async;

import androidx.recyclerview.widget.GridLayoutManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;

// GridLayoutManager span-size lookup — items of type 0 span all 3 columns.
public final class AppsV2SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AppsV2Activity activity;

    public AppsV2SpanSizeLookup(AppsV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        final ToolBean item = activity.adapter.getItem(position);
        // A type-0 entry returns 3 and fills a whole row, like a header. Any other type takes one
        // column, so three such tools sit side by side.
        return item.itemType == 0 ? 3 : 1;
    }
}
