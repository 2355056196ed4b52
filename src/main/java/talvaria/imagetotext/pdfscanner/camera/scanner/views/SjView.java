/*
 * RelativeLayout that stacks a full-size PhotoView under a centred 100x100 px spinner in the
 * primary colour, with methods to show and hide the spinner.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;

import com.me.maccount.R;
import com.wang.avi.AVLoadingIndicatorView;

import indicators.SpinnerIndicator;

public class SjView extends RelativeLayout {

    public PhotoView photoView;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Only this constructor builds the children; the other two leave photoView and
     * loadingIndicator null, which the null checks in showLoading and hideLoading allow for.
     */
    public SjView(Context context) {
        super(context);
        photoView = new PhotoView(context);

        loadingIndicator = new AVLoadingIndicatorView(context);
        loadingIndicator.setIndicatorColor(context.getResources().getColor(R.color.colorPrimary));
        loadingIndicator.setIndicator(new SpinnerIndicator());
        LayoutParams aniLp = new LayoutParams(100, 100);
        aniLp.addRule(CENTER_IN_PARENT);

        loadingIndicator.setLayoutParams(aniLp);


        LayoutParams pLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pLp.addRule(CENTER_IN_PARENT);
        photoView.setLayoutParams(pLp);

        this.addView(photoView);
        // Added after the photo view so the spinner draws above it.
        this.addView(loadingIndicator);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hideLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.hide();
        }
    }

    public void showLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.show();
        }
    }

    public SjView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SjView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
