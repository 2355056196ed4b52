package talvaria.imagetotext.pdfscanner.camera.scanner.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import listener.OnViewTapListener;

/**
 * A page image that fits the view and can be zoomed (pinch, double tap, setScale) from 1 to 3
 * times and dragged while zoomed. A single tap is a click. The screens keep on it the bitmap it
 * shows, its size, and the filter and colour values that bitmap was made with.
 */
public class PhotoView extends ImageView {
    public static final float MAX_SCALE = 3f;

    public Bitmap bitmap;
    public Size imageSize;
    public int filterId;
    public int brightness;
    public float contrast;
    public float saturation;
    public int viewId;

    public float scale = 1f;
    public float panX;
    public float panY;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) return false;
                panX -= dx;
                panY -= dy;
                updateMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        imageSize = bm == null ? null : new Size(bm.getWidth(), bm.getHeight());
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setScale(1f);
    }

    public void setScale(float newScale) {
        zoomTo(newScale, getWidth() / 2f, getHeight() / 2f);
    }

    /** Zooms about the point (fx, fy) of the view, keeping that point where it is. */
    public void zoomTo(float newScale, float fx, float fy) {
        newScale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        float factor = newScale / scale;
        panX = fx - (fx - panX) * factor;
        panY = fy - (fy - panY) * factor;
        scale = newScale;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Fits the image centred in the view, then applies the zoom and the drag, kept in bounds. */
    public void updateMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        if (scale <= 1f) {
            panX = 0;
            panY = 0;
        } else {
            // The zoomed view spans vw * scale; its left edge stays between vw - vw * scale and 0.
            panX = Math.max(Math.min(panX, 0), vw - vw * scale);
            panY = Math.max(Math.min(panY, 0), vh - vh * scale);
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate(panX, panY);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed or pinching, the pager around the page must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
