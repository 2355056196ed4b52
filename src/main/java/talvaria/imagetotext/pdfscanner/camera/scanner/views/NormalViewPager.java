/*
 * A ViewPager whose swipe paging can be turned on or off with setCanMove. canMove starts false, so
 * swipes are not intercepted until it is set.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NormalViewPager extends ViewPager {

	public boolean canMove;

	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
	}

	public NormalViewPager(Context context) {
		super(context);
	}

	public NormalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canMove) {
			return false;
		}
		// An IllegalArgumentException from ViewPager's own interception is swallowed and treated
		// as not intercepting.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
        }
		return false;
	}

}
