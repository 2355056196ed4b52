/*
 * Keeps the PDF reader's page counter in step with its list. On each scroll state change, the last
 * visible item becomes the current index, and the counter shows it one-based over the adapter's
 * item count.
 */
package app.async;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFReaderActivity;

public final class PageIndicatorScrollListener extends RecyclerView.OnScrollListener {
    public final PDFReaderActivity context;

    public PageIndicatorScrollListener(PDFReaderActivity context) {
        this.context = context;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView rv, int state) {
        super.onScrollStateChanged(rv, state);
        final RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            final LinearLayoutManager llm = (LinearLayoutManager) lm;
            final PDFReaderActivity activity = this.context;
            // The last visible item counts as current. With items 1 and 2 partly on screen in a
            // 6-page list, the counter reads 3/6.
            activity.currentIndex = llm.findLastVisibleItemPosition();
            llm.findFirstVisibleItemPosition();
            activity.pageCountView.setText((activity.currentIndex + 1) + "/" + activity.previewAdapter.getItemCount());
        }
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        // Offsets are not tracked here; the counter only updates when the scroll state changes.
        super.onScrolled(rv, dx, dy);
    }
}
