package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

/**
 * Runnable that displays the original bitmap and then starts the image processing.
 */
public final class ImageTransShowRunnable implements Runnable {

    /** The parent {@link ImageTransPreviewActivity} instance. */
    public final ImageTransPreviewActivity activity;

    /**
     * Constructor for the runnable.
     * @param imageTransPreviewActivity The parent Activity instance.
     */
    public ImageTransShowRunnable(ImageTransPreviewActivity imageTransPreviewActivity) {
        this.activity = imageTransPreviewActivity;
    }

    @Override
    public void run() {
        // Set the view to the original bitmap.
        activity.photoView.setImageBitmap(activity.originalBitmap);
        
        // Order matters: the view already holds the original bitmap when startImageTrans is
        // called.
        ImageTransPreviewActivity.startImageTrans(activity);
    }
}
