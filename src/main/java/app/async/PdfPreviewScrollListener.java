/*
 * Keeps the PDF preview's current page and its "n/total" indicator in step with the RecyclerView's
 * last visible item, but only when the scroll state changes.
 */
package app.async;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;

public final class PdfPreviewScrollListener
        extends RecyclerView.OnScrollListener {
    public final PDFPreviewRecycleActivity activity;

    public PdfPreviewScrollListener(PDFPreviewRecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // The last visible item is treated as the current page. With item 4 last visible of
            // 10, the indicator reads "5/10". If no item is visible, the position is -1 and the
            // text reads "0/total".
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            activity.imageIndex = lastItemPosition;
            linearLayoutManager.findFirstVisibleItemPosition();
            activity.pageIndicator.setText(activity.imageIndex + 1 + "/" + activity.previewAdapter.getItemCount());
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int changeX, int changeY) {
        super.onScrolled(recyclerView, changeX, changeY);
    }
}
