package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ListOneListRecyclerViewAdapter;

/**
 * An item click listener for the image list RecyclerView that holds a reference
 * to its parent activity.
 */
public final class ListOneSelectListener implements ListOneListRecyclerViewAdapter.ListOneItemClickListener{

    /** The parent activity instance. */
    public final ImageListOne activity;

    /**
     * Constructs a new list item click listener.
     * @param imageListOne The parent {@link ImageListOne} instance.
     */
    public ListOneSelectListener(ImageListOne imageListOne) {
        // Only keeps the activity; this class overrides no click callback.
        this.activity = imageListOne;
    }
}
