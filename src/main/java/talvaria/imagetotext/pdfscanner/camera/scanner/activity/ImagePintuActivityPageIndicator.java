package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.PintuScrollView;

import com.camera.scanner.imagetotext.pdfcreator.R;

/**
 * Page listener of the collage screen: the scroll view writes the current page number into this
 * activity's page counter.
 */
public final class ImagePintuActivityPageIndicator implements PintuScrollView.PageChangeListener {
    public final ImagePintuActivity activity;

    public ImagePintuActivityPageIndicator(ImagePintuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int pos, int totalPage) {
        ((TextView) activity.findViewById(R.id.aa9)).setText(pos + "/" + totalPage);
    }
}
