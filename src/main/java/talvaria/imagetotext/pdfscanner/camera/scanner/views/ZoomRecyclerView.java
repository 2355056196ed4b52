/*
 * RecyclerView whose whole drawn content can be pinch-zoomed, double-tap-zoomed and panned by
 * applying a translation and scale to the canvas in dispatchDraw, leaving layout and child
 * positions untouched. Gestures are handled only after setEnableScale(true): ScaleListener and
 * DoubleTapListener change scale, focus and translation, and onTouchEvent pans with one pointer.
 * Animated zooms go through animateZoom, whose listeners write values back into the public fields
 * each frame. The pan limits come from viewWidth and viewHeight, which onMeasure records.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.R;

@SuppressLint("ClickableViewAccessibility")
public class ZoomRecyclerView extends RecyclerView {
    /**
     * Pinch scale is clamped between minScale and maxScale, and a double tap from initialScale
     * jumps straight to maxScale.
     */
    public float maxScale;
    public float minScale;
    /**
     * Resting scale: double tap toggles to and from it, and a pinch ending at or below it animates
     * back to it.
     */
    public float initialScale;
    public float scale;
    /**
     * Canvas offset in pixels; while zoomed in, each pan clamps it to between minTranslate and 0.
     */
    public float translateX;
    public float translateY;
    /**
     * Zoom pivot in view coordinates, and animateZoom reads it, so callers set it first.
     */
    public float focusX;
    public float focusY;
    public float viewWidth;
    public float viewHeight;
    /**
     * Most negative allowed translation, size times (1 - scale): width 1000 at scale 2 gives
     * -1000, which lets the content's right edge reach the view's right edge.
     */
    public float minTranslateX;
    public float minTranslateY;

    public boolean isScaling;
    public boolean scaleEnabled;
    /**
     * Pointer that drives panning, or -1 when no pointer is tracked.
     */
    public int activePointerId = -1;
    public float lastTouchX;
    public float lastTouchY;
    public ScaleGestureDetector scaleDetector;
    public GestureDetectorCompat gestureDetector;
    public ValueAnimator animator;
    public int animationDuration;

    public ZoomRecyclerView(Context context) {
        super(context);
        isScaling = false;
        scaleEnabled = false;
        initAttributes(null);
    }

    public ZoomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        isScaling = false;
        scaleEnabled = false;
        initAttributes(attrs);
    }

    public ZoomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isScaling = false;
        scaleEnabled = false;
        initAttributes(attrs);
    }

    /**
     * set enable to scale and scroll
     *
     * @param isEnable true is enable, false is not
     */
    public void setEnableScale(boolean isEnable) {
        // Asking for the current state again does nothing.
        if (scaleEnabled == isEnable) {
            return;
        }
        scaleEnabled = isEnable;
        // Disabling animates back to scale 1, not to initialScale, and gesture handling stops at
        // once because onTouchEvent checks scaleEnabled first.
        if (!isEnable) {
            if (scale != 1f) {
                animateZoom(scale, 1F);
            }
        }
    }

    /**
     * @param tx next position translate X
     * @param ty next position translate Y
     * @return the valid point on screen
     */
    public final float[] clampTranslation(float tx, float ty) {
        if (scale <= 1f) { // no panning while not zoomed in
            return new float[]{tx, ty};
        }
        // Keeps the content covering the view: with minTranslateX -1000, a tx of 50 becomes 0 and
        // a tx of -1200 becomes -1000.
        if (tx > 0) {
            tx = 0f;
        } else if (tx < minTranslateX) {
            tx = minTranslateX;
        }
        if (ty > 0) {
            ty = 0f;
        } else if (ty < minTranslateY) {
            ty = minTranslateY;
        }
        return new float[]{tx, ty};
    }

    /**
     * Both detectors are created first so that every constructor path has them, and XML attributes
     * fall back to the same defaults used when attrs is null.
     */
    public final void initAttributes(AttributeSet attrs) {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        gestureDetector = new GestureDetectorCompat(getContext(), new DoubleTapListener());
        if (attrs != null) {
            Context context = getContext();
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZoomRecyclerView, 0, 0);
            // Styleable indices are raw numbers, so they must match the order of the
            // ZoomRecyclerView attributes in the styleable declaration.
            minScale = typedArray.getFloat(2, 0.5F);
            maxScale = typedArray.getFloat(1, 5F);
            initialScale = typedArray.getFloat(0, 1F);
            scale = initialScale;
            animationDuration = typedArray.getInteger(3, 300);
            typedArray.recycle();
        } else {
            maxScale = 5F;
            minScale = 0.5F;
            initialScale = scale = 1F;
            animationDuration = 300;
        }
    }

    /**
     * The animator and its two listeners are built on the first call and reused for every later
     * zoom.
     */
    public final void animateZoom(float from, float to) {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ZoomAnimatorUpdateListener(this));
            animator.addListener(new ZoomAnimatorListener(this));
        }

        // A call made while an animation runs is dropped, not queued, so a double tap during a
        // zoom does nothing.
        if (animator.isRunning()) {
            return;
        }

        // The limits are set for the target scale before clamping, so the end translation is valid
        // at that scale.
        minTranslateX = viewWidth - viewWidth * to;
        minTranslateY = viewHeight - viewHeight * to;

        // get scale
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scale", from, to);
        // get translate position
        float tx = translateX - (to - from) * focusX;
        // Moving by (to - from) * focus keeps the focus point still on screen: zooming from 1 to 5
        // with focusX 100 and translateX 0 gives tx -400, and 100*5 - 400 = 100.
        float ty = translateY - (to - from) * focusY;
        // get & set valid point
        float[] validPoint = clampTranslation(tx, ty);
        tx = validPoint[0];
        ty = validPoint[1];

        // get translate X
        PropertyValuesHolder ptx = PropertyValuesHolder.ofFloat("tranX", translateX, tx);
        // get translate Y
        PropertyValuesHolder pty = PropertyValuesHolder.ofFloat("tranY", translateY, ty);

        // These holder names are the keys ZoomAnimatorUpdateListener reads back on each frame.
        animator.setValues(p1, ptx, pty);
        animator.setDuration(animationDuration);
        animator.start();
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        // Translating and then scaling draws a child point p at translate + scale*p, and
        // save/restore keeps the transform from reaching later drawing.
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the sizes from the specs, and the pan limits are recomputed from them only on
        // the next pinch or animated zoom.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // With scaling off, touches go straight to normal RecyclerView scrolling.
        if (!scaleEnabled) {
            return super.onTouchEvent(event);
        }
        // Both detectors see each event before the pan logic, so a pinch sets isScaling and
        // suppresses the one-finger pan.
        boolean eventScale = scaleDetector.onTouchEvent(event);
        boolean eventTap = gestureDetector.onTouchEvent(event);
        boolean consumed = eventTap || eventScale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final int pointerIndex = event.getActionIndex();
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);
                lastTouchX = x;
                lastTouchY = y;
                // ACTION_DOWN has a single pointer, at index 0.
                activePointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                try {
                    // findPointerIndex returns -1 when the tracked pointer is gone, and getX then
                    // throws, so the catch falls back to the first pointer.
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);
                    // The drag distance is added and clamped at once, so the content cannot be
                    // dragged past its edges.
                    if (!isScaling && scale > 1f) {
                        final float dx = x - lastTouchX;
                        final float dy = y - lastTouchY;
                        translateX += dx;
                        translateY += dy;
                        float[] validPoint = clampTranslation(translateX, translateY);
                        translateX = validPoint[0];
                        translateY = validPoint[1];
                    }
                    // The last position is stored even when no pan happens, so a pan that starts
                    // after a pinch uses fresh deltas.
                    invalidate();
                    lastTouchX = x;
                    lastTouchY = y;
                } catch (Exception e) {
                    final float x = event.getX();
                    final float y = event.getY();
                    if (!isScaling && scale > 1f) {
                        // A value of -1 means no position since the last up or cancel, so the
                        // first move only records a position.
                        if (lastTouchX != -1) {
                            final float dx = x - lastTouchX;
                            final float dy = y - lastTouchY;
                            translateX += dx;
                            translateY += dy;
                            float[] validPoint = clampTranslation(translateX, translateY);
                            translateX = validPoint[0];
                            translateY = validPoint[1];
                        }
                    }
                    invalidate();
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Resetting to -1 makes the next gesture start from a fresh position.
                activePointerId = -1;
                lastTouchX = -1;
                lastTouchY = -1;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                lastTouchX = -1;
                lastTouchY = -1;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                // When the tracked finger lifts, tracking moves to a remaining finger (index 1 if
                // index 0 lifted, otherwise 0), and its position becomes the new start so the
                // content does not jump.
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }
        // Super still gets the event so the list can scroll, and the event counts as handled if
        // either the list or a detector handled it.
        return super.onTouchEvent(event) || consumed;
    }

    /**
     * Each pinch step multiplies the scale by the gesture factor, clamps it, and moves the
     * translation so the point under the fingers stays put.
     */
    public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float oldScale = scale;
            scale *= detector.getScaleFactor();
            // For example, scale 4 with factor 1.5 gives 6, which is clamped to a maxScale of 5.
            scale = Math.max(minScale, Math.min(scale, maxScale));
            minTranslateX = viewWidth - viewWidth * scale;
            minTranslateY = viewHeight - viewHeight * scale;
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            // keep the focus point in place while scaling
            float dx = (oldScale - scale) * focusX;
            // With oldScale 1, a new scale of 2 and focusX 300, dx is -300, so content at x 300
            // stays under the fingers.
            float dy = (oldScale - scale) * focusY;
            translateX += dx;
            translateY += dy;

            isScaling = true;
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector deliver onScale calls for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Only a pinch that ends at or below the resting scale springs back, and a larger zoom
            // stays.
            if (scale <= initialScale) {
                // Picks the focus that brings the translation back to 0 when zooming to scale 1: t
                // - (1 - s)f = 0 gives f = -t/(s - 1).
                focusX = (-translateX) / (scale - 1f);
                focusY = (-translateY) / (scale - 1f);
                // At scale 1 with translation 0 the division is 0/0, which gives NaN, so 0 is used
                // instead.
                focusX = Float.isNaN(focusX) ? 0f : focusX;
                focusY = Float.isNaN(focusY) ? 0f : focusY;
                animateZoom(scale, initialScale);
            }
            isScaling = false;
        }
    }

    /**
     * Double tap toggles between initialScale and maxScale.
     */
    public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            float from, to;
            from = scale;
            // The comparison is exact, so any other scale, even one reached by a small pinch,
            // zooms back out rather than in.
            if (from == initialScale) {
                to = maxScale;
                // Zooming in uses the tapped point as the pivot.
                focusX = e.getX();
                focusY = e.getY();
            } else {
                to = initialScale;
                // Zooming out uses the same f = -t/(s - 1) focus as onScaleEnd so the translation
                // returns to 0 at scale 1, and the tap point stands in where s is 1 and the
                // formula would divide by zero.
                focusX = from == 1f ? e.getX() : (-translateX) / (from - 1f);
                focusY = from == 1f ? e.getY() : (-translateY) / (from - 1f);
            }
            animateZoom(from, to);
            return super.onDoubleTap(e);
        }
    }
}
