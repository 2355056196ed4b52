package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.DragRecyclerViewAdapter;

/**
 * A drag listener for the image list RecyclerView that holds a reference
 * to its parent activity.
 */
public final class ImageDragListener implements DragRecyclerViewAdapter.DragActionListener{

    /** The parent activity instance. */
    public final ImageListOne activity;

    /**
     * Constructs a new drag listener.
     * @param imageListOne The parent {@link ImageListOne} instance.
     */
    public ImageDragListener(ImageListOne imageListOne) {
        // Only keeps the activity; this class overrides no drag callback.
        this.activity = imageListOne;
    }
}
