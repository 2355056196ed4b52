/*
 * Keeps the page indicator of the image-to-Word preview in step with its list. On each scroll
 * state change, the last visible item becomes the current page, and the indicator shows it
 * one-based over the preview adapter's item count.
 */
package app.async;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordTwoActivity;

public final class WordPageScrollListener extends RecyclerView.OnScrollListener {
    public final ImageWordTwoActivity activity;

    public WordPageScrollListener(ImageWordTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Scroll offsets are ignored; the indicator only updates when the scroll state changes.
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            final ImageWordTwoActivity activity = this.activity;
            // A partly shown next page already counts. With items 0 and 1 visible in a 5-page
            // list, the indicator shows 2/5.
            activity.currentPage = lm.findLastVisibleItemPosition();
            lm.findFirstVisibleItemPosition();
            activity.pageIndicator.setText((activity.currentPage + 1) + "/" + activity.previewAdapter.getItemCount());
        }
    }
}
