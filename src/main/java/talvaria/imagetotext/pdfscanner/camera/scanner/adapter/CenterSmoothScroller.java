package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.async.StringUtils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/*
 * A smooth scroller which centers the target child view within the RecyclerView viewport.
 */
public class CenterSmoothScroller extends LinearSmoothScroller {
    /**
     * Protected, so only subclasses or code in this package can create one.
     */
    protected CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Integer division rounds the view's midpoint down. A view from 0 to 101 counts as
        // centered at 50, and the snap preference is ignored.
        return StringUtils.divideDiffAndAdd(boxEnd, boxStart, 2, boxStart) - ((viewEnd - viewStart) / 2 + viewStart);
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 160 dpi this gives 0.625 ms per pixel, and the speed is the same physical speed on
        // every screen density.
        return 100.0f / ((float) displayMetrics.densityDpi);
    }
}
