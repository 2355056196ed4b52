/*
 * Lays items out like a LinearLayoutManager, but its smoothScrollToPosition runs a CenterScroller.
 * That scroller places the target item's midpoint on a point computed from the list bounds and
 * moves at a fixed speed per inch. Vertical scrolling is allowed only while scrollEnabled is true,
 * and then follows the superclass.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.async.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    /**
     * Read only by canScrollVertically; horizontal scrolling does not check it.
     */
    public final boolean scrollEnabled = true;

    public CenterLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean canScrollVertically() {
        if (!this.scrollEnabled) {
            return false;
        }
        return super.canScrollVertically();
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller;
        Context context = recyclerView.getContext();
        // The state argument is not used; a new scroller is built for each call.
        scroller = new CenterScroller(context);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public static final class CenterScroller extends LinearSmoothScroller {
        public CenterScroller(Context context) {
            super(context);
        }

        @Override // androidx.recyclerview.widget.LinearSmoothScroller, androidx.recyclerview.widget.RecyclerView.SmoothScroller
        public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The snap preference is ignored. For a view from 100 to 300, its midpoint is (300 -
            // 100) / 2 + 100 = 200. If center is 540, the result is 340.
            int center = StringUtils.divideDiffAndAdd(boxEnd, boxStart, 2, boxStart);
            return center - ((viewEnd - viewStart) / 2 + viewStart);
        }

        @Override // androidx.recyclerview.widget.LinearSmoothScroller
        public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Gives milliseconds per pixel as 100 over the screen density. At 400 dpi that is 0.25
            // ms, so a 1000-pixel scroll takes about 250 ms.
            return 100.0f / ((float) displayMetrics.densityDpi);
        }
    }
}
