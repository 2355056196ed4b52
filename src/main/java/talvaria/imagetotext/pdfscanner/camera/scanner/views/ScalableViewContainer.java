/*
 * Hosts one child view, the one at index 0, and lets the user pinch it between 1x and 3x zoom and
 * drag it while zoomed. Every touch event goes to both a scale detector and a gesture detector:
 * pinches call setScale, scrolls call applyTranslation, and single taps hand the child's current
 * transform matrix to the child, which must be a WorkCheckView. setScale works out the pan limits
 * from the size saved in onSizeChanged, and applyTranslation clamps every pan to those limits. On
 * API levels below 24, pinch and scroll gestures are ignored.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScalableViewContainer extends RelativeLayout {

    /**
     * Current zoom of the child, kept in [1, 3] by setScale.
     */
    public float scale = 1f;
    public float translationX;
    public float translationY;

    public int viewWidth;
    public int viewHeight;

    /**
     * Pan limits stay 0 until the first scale change, so the child cannot be moved at 1x.
     */
    public float minTranslationY;
    public float maxTranslationY;

    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleGestureDetector;

    public float minTranslationX;
    public float maxTranslationX;

    public ScalableViewContainer(@NonNull Context context) {
        this(context, null);
    }

    public ScalableViewContainer(@NonNull final Context context,
                                 @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableViewContainer(@NonNull final Context context,
                                 @Nullable final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        gestureDetector = new GestureDetector(context,new GestureListener());
        scaleGestureDetector = new ScaleGestureDetector(context,new ScaleListener());
    }

    private View getChild() {
        return getChildAt(0);
    }

    /**
     * Clamps each axis on its own to its limits, then moves the child. Example: with limits of
     * ±500, a request of (700, -200) becomes (500, -200).
     */
    public final void applyTranslation(float newTranslationX, float newTranslationY) {

        if (newTranslationX < minTranslationX) {
            translationX = minTranslationX;
        } else if (newTranslationX > maxTranslationX) {
            translationX = maxTranslationX;
        } else {
            translationX = newTranslationX;
        }

        if (newTranslationY < minTranslationY) {
            translationY = minTranslationY;
        } else if (newTranslationY > maxTranslationY) {
            translationY = maxTranslationY;
        } else {
            translationY = newTranslationY;
        }

        getChild().setTranslationX(translationX);
        getChild().setTranslationY(translationY);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can be handled from the same
        // stream.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this container.
        return true;
    }

    public void setScale(float newScale) {
        float previousScale = this.scale;
        if (newScale < 1f) {
            scale = 1f;
        } else if (newScale > 3f) {
            scale = 3f;
        } else {
            scale = newScale;
        }
        // Only a real change updates the child and the limits. Each limit is half the extra size
        // the zoom adds. Example: width 1000 at scale 1.5 allows x from -250 to 250. The current
        // translation is then applied again, so zooming out pulls the child back inside the
        // smaller limits.
        if (previousScale != scale) {
            getChild().setScaleX(scale);
            getChild().setScaleY(scale);
            minTranslationX = -(viewWidth * (scale - 1)) / 2;
            maxTranslationX = (viewWidth * (scale - 1)) / 2;
            minTranslationY = -(viewHeight * (scale - 1)) / 2;
            maxTranslationY = (viewHeight * (scale - 1)) / 2;
            applyTranslation(translationX, translationY);
        }
    }

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(final ScaleGestureDetector detector) {
            // Below API 24 the pinch is not used and the scale stays the same.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return false;
            } else {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        }
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onScroll(final MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return false;
            } else {
                // distanceX and distanceY are the movement since the last scroll event, so
                // subtracting them makes the child follow the finger.
                applyTranslation(translationX - distanceX, translationY - distanceY);
                return true;
            }
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {

            // The child's matrix holds the scale and translation set above. getValues fills all 9
            // entries of the 3x3 matrix.
            View vfParentView = getChildAt(0);
            Matrix matrix = vfParentView.getMatrix();
            float[] values = new float[9];
            matrix.getValues(values);

            // The cast throws a ClassCastException if the first child is not a WorkCheckView.
            WorkCheckView layoutedCamera = (WorkCheckView) vfParentView;
            layoutedCamera.checkTouch(e, values, matrix);

            return super.onSingleTapUp(e);
        }
    }
}
