/*
 * A horizontal LinearLayoutManager whose smooth scrolls use a custom scroller. The scroller puts
 * the target item's center at a point in the visible box, not at an edge. It also moves at a fixed
 * speed per inch on any screen density. Calls to smoothScrollToPosition always go through this
 * scroller.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils;

import app.async.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
	public CenterLayoutManager(Context context) {
		// Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the item order
		// unreversed.
		super(context, 0, false);
	}

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

	@Override
	public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		CenterSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
		smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
	}

	public static final class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the child's center lines up with the center of the box.
        @Override
		public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
			int childRange = viewEnd - viewStart;
			// The child's midpoint, for example viewStart 100 and viewEnd 300 give a range of 200
			// and a midpoint of 200.
			int childStart = viewStart + childRange / 2;
			// The returned distance is the box point from fitOffset minus the child midpoint, so a
			// child already at that point needs no scroll.
			return StringUtils.fitOffset(boxEnd, boxStart, 2, boxStart) - childStart;
		}

		@Override
		public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
			// Milliseconds per pixel, so one inch always takes 100 ms; at 480 dpi that is about
			// 0.21 ms per pixel.
			return 100f / (float) displayMetrics.densityDpi;
		}
	}

}
