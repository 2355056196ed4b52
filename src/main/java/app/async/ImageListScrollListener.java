package app.async;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

/**
 * A scroll listener attached to an image list RecyclerView.
 * Its job is to update the current page index (currentPage) and
 * the corresponding page indicator.
 */
public final class ImageListScrollListener extends RecyclerView.OnScrollListener {
    /** The parent activity instance, used to update the page indicator UI. */
    public final ImageListOne activity;
    
    /**
     * Constructs a new scroll listener.
     * @param imageListOne The parent {@link ImageListOne} instance.
     */
    public ImageListScrollListener(ImageListOne imageListOne) {
        this.activity = imageListOne;
    }
    
    /**
     * Callback when the scroll state changes.
     * Uses the first visible item to update the page number.
     * @param state The new scroll state (e.g., SCROLL_STATE_IDLE when stopped).
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Runs on every state change, not only idle. findFirstVisibleItemPosition returns -1 when
        // nothing is visible, which gives page 0. A first visible position of 4 gives page 5. With
        // other layout managers the page is left unchanged.
        super.onScrollStateChanged(recyclerView, state);

        // Get the layout manager to determine the position of the first visible item.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        
        // Only proceed if using a LinearLayoutManager.
        if (layoutManager instanceof LinearLayoutManager)
        {
            // Adapter positions are 0-based, so the page number is position + 1.
            int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            
            // Update the page index.
            activity.currentPage = firstItemPosition + 1;
            
            // Refresh the page indicator.
            activity.updatePageIndicator();
        }
    }

    /** Callback when a scroll has occurred, including delta X and Y. */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The page is not updated during scrolling itself, only when the scroll state changes.
        super.onScrolled(recyclerView, dx, dy);
    }
}
