package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.PintuScrollView;

/**
 * Page listener of the collage screen: the scroll view writes the current page number into this
 * activity's page counter.
 */
public final class ImagePintuActivityPageIndicator implements PintuScrollView.PageChangeListener {
    public final ImagePintuActivity activity;

    public ImagePintuActivityPageIndicator(ImagePintuActivity activity) {
        this.activity = activity;
    }
}
