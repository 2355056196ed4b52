package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Holds a page's layers (image, strokes, items, watermark). While touching is allowed, two fingers
 * zoom the whole page between 1x and 4x; one finger goes on to the layers as usual. Turning it off
 * restores 1x.
 */
public class ScaleLayout extends FrameLayout {
    public boolean canTouch;
    public final ScaleGestureDetector detector;

    public ScaleLayout(Context context) {
        this(context, null);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float scale = Math.max(1f, Math.min(getScaleX() * d.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setIsCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
        if (!canTouch) {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (canTouch && ev.getPointerCount() > 1) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canTouch && ev.getPointerCount() > 1) {
            return detector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
