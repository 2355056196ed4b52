/*
 * Draws an editable crop outline made of four corner points over an image and lets the user
 * reshape it by touch. Callers set the public corner fields and then call updateMidPoints, because
 * drawing and touch handling work from the four edge midpoints rather than the corners. On touch
 * down the view picks the nearest midpoint handle and copies the corners; each later move rebuilds
 * the corners from that copy plus the total drag. The drag moves the whole outline, or only the
 * edge under the handle if the touch began on one. During an edge drag the view reaches into the
 * owning layout through the listener to place a magnified preview near the finger, and hides it
 * when the finger lifts.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.AppUtils;
import app.util.SkinUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class ScannerImageFourPointView extends View {

    /**
     * Bounds in this view's coordinates that edge drags are clamped to; the edge-drag path reads
     * it without a null check, so it must be set before an edge handle is dragged, while
     * whole-outline drags ignore it.
     */
    public RectF imageRect;
    public boolean canEdit = true;
    /**
     * PointListener declares no methods; onTouchEvent casts any non-null listener to
     * ScannerImageFourLayout.LayoutPointListener to reach its layout, so another implementation
     * would fail that cast during an edge drag.
     */
    public PointListener pointListener = null;
    /**
     * Set on each ACTION_DOWN and kept for the whole gesture: true means the touch began within
     * handleRadius + 10 px of a midpoint and the drag moves one edge, false means it moves the
     * whole outline.
     */
    public boolean touchedHandle;
    public Point touchDownPoint;
    /**
     * A null topLeft means no outline yet; updateMidPoints, onDraw and onTouchEvent check only
     * topLeft, so the other three corners must be set whenever it is.
     */
    public Point topLeft, bottomLeft, topRight, bottomRight;
    public Point topMid, leftMid, rightMid, bottomMid;
    public final float handleRadius;
    /**
     * Finger position minus the chosen handle's position at touch down, subtracted during moves so
     * the handle keeps its distance from the finger instead of jumping under it.
     */
    public Point touchOffset;
    /**
     * 0 is the left edge, 1 top, 2 right, 3 bottom, matching the order of the points array in
     * onTouchEvent.
     */
    public int activeIndex;
    /**
     * Corner copies taken at touch down; each move sets the corners to these plus the total drag,
     * so rounding does not build up over many move events.
     */
    public Point startTopLeft, startTopRight, startBottomLeft, startBottomRight;
    /**
     * With the default of 1 the factor (1 - zoomRatio) is zero and the zoom adjustment in
     * onTouchEvent has no effect.
     */
    public float zoomRatio = 1.0f;
    /**
     * Holds whatever AppUtils.getScreenWidth returns; the handle radius and the border stroke
     * width are fixed fractions of it.
     */
    public final float density;

    public interface PointListener {

    }

    public ScannerImageFourPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = AppUtils.getScreenWidth(context);
        // For example, a value of 1080 gives a handle radius of 21.6 px and a stroke width of 4.32
        // px.
        handleRadius = 0.02f * density;
    }

    /**
     * @param p1 point 1
     * @param p2 point 2
     * @return Return found midpoint
     */
    public static Point midpoint(Point p1, Point p2) {
        // Adds half the absolute difference to the smaller coordinate, cutting the half down to an
        // int, so the order of the arguments does not matter; for (10,5) and (3,20), x = 3 + (int)
        // 3.5 = 6 and y = 5 + (int) 7.5 = 12.
        Point midPoint = new Point();
        float xDiff = Math.max(p1.x, p2.x) - Math.min(p1.x, p2.x);
        float yDiff = Math.max(p1.y, p2.y) - Math.min(p1.y, p2.y);
        midPoint.x = Math.min(p1.x, p2.x) + (int) (xDiff / 2);
        midPoint.y = Math.min(p1.y, p2.y) + (int) (yDiff / 2);
        return midPoint;
    }

    public final void updateMidPoints() {
        // With no outline this returns and leaves the midpoints as they are.
        if (topLeft == null) {
            return;
        }

        topMid = midpoint(topLeft, topRight);
        leftMid = midpoint(topLeft, bottomLeft);
        rightMid = midpoint(topRight, bottomRight);
        bottomMid = midpoint(bottomLeft, bottomRight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (topLeft == null) {
            return;
        }

        int w = getWidth();
        int h = getHeight();

        Paint vivid = new Paint();
        // Half-transparent black that dims the image outside the selection.
        vivid.setColor(Color.parseColor("#80000000"));

        Paint transparent = new Paint();
        transparent.setColor(Color.TRANSPARENT);
        transparent.setStyle(Paint.Style.STROKE);
        transparent.setStrokeWidth(1);

        Paint stroke = new Paint();
        stroke.setColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function"));
        stroke.setStyle(Paint.Style.FILL);

        Paint solid = new Paint();
        solid.setColor(Color.WHITE);
        solid.setStyle(Paint.Style.FILL);

        Paint strokePaint = new Paint();
        strokePaint.setColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function"));
        strokePaint.setStrokeWidth(0.004f * density);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        /*
         draw rectangle border lines
         */
        canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, strokePaint);
        canvas.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y, strokePaint);
        canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, strokePaint);
        canvas.drawLine(bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y, strokePaint);

        // The border is drawn in both modes, but the dimming and the handles only while editable.
        // The dimming is four rectangles: above topMid.y, below bottomMid.y, and two side strips
        // between them cut at leftMid.x and rightMid.x, so it frames a box through the edge
        // midpoints rather than the exact quadrilateral.
        if (!canEdit) {
            return;
        }

        /*
         create image overlay
         */
        canvas.drawRect(0, 0, w, topMid.y, vivid);
        canvas.drawRect(0, bottomMid.y, w, h, vivid);
        canvas.drawRect(0, topMid.y, leftMid.x, bottomMid.y, vivid);
        canvas.drawRect(rightMid.x, topMid.y, w, bottomMid.y, vivid);

        /*
         draw edge handles
         */
        canvas.drawCircle(topMid.x, topMid.y, handleRadius, solid);
        // Each outline ring is drawn after the white fill of the same circle so the ring stays
        // visible on top.
        canvas.drawCircle(topMid.x, topMid.y, handleRadius, strokePaint);
        canvas.drawCircle(rightMid.x, rightMid.y, handleRadius, solid);
        canvas.drawCircle(rightMid.x, rightMid.y, handleRadius, strokePaint);
        canvas.drawCircle(bottomMid.x, bottomMid.y, handleRadius, solid);
        canvas.drawCircle(bottomMid.x, bottomMid.y, handleRadius, strokePaint);
        canvas.drawCircle(leftMid.x, leftMid.y, handleRadius, solid);
        canvas.drawCircle(leftMid.x, leftMid.y, handleRadius, strokePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With no outline or in read-only mode the event goes to the default View handling and no
        // drag state is touched.
        if (topLeft == null || !canEdit) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownPoint = new Point((int) event.getX(), (int) event.getY());

            // Starting at 99999 means some handle is always picked, even for a touch far from all
            // of them, so activeIndex and touchOffset are set on every down; the <= test lets the
            // later handle win a tie.
            Point[] points = {leftMid, topMid, rightMid, bottomMid};
            float shortest = 99999f;
            for (int i = 0; i < points.length; i++) {
                Point p = points[i];
                float xDiff = p.x - touchDownPoint.x;
                float yDiff = p.y - touchDownPoint.y;
                float distance = (float) Math.sqrt(yDiff * yDiff + xDiff * xDiff);
                if (distance <= shortest) {
                    activeIndex = i;
                    touchOffset = new Point(touchDownPoint.x - p.x, touchDownPoint.y - p.y);
                    shortest = distance;
                }
            }

            // New Point objects, so the copies do not change when the corners are edited during
            // the drag.
            startTopLeft = new Point(topLeft);
            startTopRight = new Point(topRight);
            startBottomLeft = new Point(bottomLeft);
            startBottomRight = new Point(bottomRight);

            float touchX = event.getX();
            float touchY = event.getY();
            float distance1 = (float) Math.sqrt((touchY - leftMid.y) * (touchY - leftMid.y) + (touchX - leftMid.x) * (touchX - leftMid.x));
            float distance2 = (float) Math.sqrt((touchY - topMid.y) * (touchY - topMid.y) + (touchX - topMid.x) * (touchX - topMid.x));
            float distance3 = (float) Math.sqrt((touchY - rightMid.y) * (touchY - rightMid.y) + (touchX - rightMid.x) * (touchX - rightMid.x));
            float distance4 = (float) Math.sqrt((touchY - bottomMid.y) * (touchY - bottomMid.y) + (touchX - bottomMid.x) * (touchX - bottomMid.x));
            // With a 21.6 px radius this is 31.6 px; a touch farther than that from all four
            // midpoints drags the whole outline.
            float detectionOffset = handleRadius + 10f;
            touchedHandle = distance1 < detectionOffset || distance2 < detectionOffset
                    || distance3 < detectionOffset || distance4 < detectionOffset;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Point touchMovePoint = new Point((int) event.getX(), (int) event.getY());
            float x = touchMovePoint.x - touchOffset.x;
            float y = touchMovePoint.y - touchOffset.y;

            if (touchDownPoint.x != 0 && touchDownPoint.y != 0) {
                // Scales the finger's travel by zoomRatio; for example, with zoomRatio 0.5, a down
                // x of 100, a move x of 140 and an offset of 5, x = 140 - 0.5 * 40 - 5 = 115. The
                // branch is skipped if the down point had x or y exactly 0.
                x = touchMovePoint.x - (1.0F - zoomRatio) * (touchMovePoint.x - touchDownPoint.x) - touchOffset.x;
                y = touchMovePoint.y - (1.0F - zoomRatio) * (touchMovePoint.y - touchDownPoint.y) - touchOffset.y;
            }

            // Total drag since touch down, used for both whole-outline and edge moves; x and y
            // feed only the magnifier position.
            float dx = touchMovePoint.x - touchDownPoint.x;
            float dy = touchMovePoint.y - touchDownPoint.y;

            // The whole outline shifts by the drag without clamping to imageRect, and the early
            // return skips the magnifier code.
            if (!touchedHandle) {
                topLeft.x = startTopLeft.x + (int) dx;
                topRight.x = startTopRight.x + (int) dx;
                bottomLeft.x = startBottomLeft.x + (int) dx;
                bottomRight.x = startBottomRight.x + (int) dx;

                topLeft.y = startTopLeft.y + (int) dy;
                topRight.y = startTopRight.y + (int) dy;
                bottomLeft.y = startBottomLeft.y + (int) dy;
                bottomRight.y = startBottomRight.y + (int) dy;

                updateMidPoints();
                invalidate();
                return true;
            }

            /*
             Move the edge of the selected handle
             */
            Point touchMovePoint2 = new Point((int) x, (int) y);
            // This clamped point only positions the magnifier; the corner updates below use dx and
            // dy.
            touchMovePoint2.x = (int) Math.max(touchMovePoint2.x, imageRect.left);
            touchMovePoint2.y = (int) Math.max(touchMovePoint2.y, imageRect.top);
            touchMovePoint2.x = (int) Math.min(touchMovePoint2.x, imageRect.left + imageRect.width());
            touchMovePoint2.y = (int) Math.min(touchMovePoint2.y, imageRect.top + imageRect.height());

            // Each index moves the two corners of that edge along one axis only, clamping each
            // corner into imageRect separately.
            if (activeIndex == 0) {
                topLeft.x = startTopLeft.x + (int) dx;
                topLeft.x = (int) Math.max(topLeft.x, imageRect.left);
                topLeft.x = (int) Math.min(topLeft.x, imageRect.left + imageRect.width());
                bottomLeft.x = startBottomLeft.x + (int) dx;
                bottomLeft.x = (int) Math.max(bottomLeft.x, imageRect.left);
                bottomLeft.x = (int) Math.min(bottomLeft.x, imageRect.left + imageRect.width());
            }
            if (activeIndex == 1) {
                topLeft.y = startTopLeft.y + (int) dy;
                topLeft.y = (int) Math.max(topLeft.y, imageRect.top);
                topLeft.y = (int) Math.min(topLeft.y, imageRect.top + imageRect.height());
                topRight.y = startTopRight.y + (int) dy;
                topRight.y = (int) Math.max(topRight.y, imageRect.top);
                topRight.y = (int) Math.min(topRight.y, imageRect.top + imageRect.height());
            }
            if (activeIndex == 2) {
                bottomRight.x = startBottomRight.x + (int) dx;
                bottomRight.x = (int) Math.max(bottomRight.x, imageRect.left);
                bottomRight.x = (int) Math.min(bottomRight.x, imageRect.left + imageRect.width());
                topRight.x = startTopRight.x + (int) dx;
                topRight.x = (int) Math.max(topRight.x, imageRect.left);
                topRight.x = (int) Math.min(topRight.x, imageRect.left + imageRect.width());
            }
            if (activeIndex == 3) {
                bottomRight.y = startBottomRight.y + (int) dy;
                bottomRight.y = (int) Math.max(bottomRight.y, imageRect.top);
                bottomRight.y = (int) Math.min(bottomRight.y, imageRect.top + imageRect.height());
                bottomLeft.y = startBottomLeft.y + (int) dy;
                bottomLeft.y = (int) Math.max(bottomLeft.y, imageRect.top);
                bottomLeft.y = (int) Math.min(bottomLeft.y, imageRect.top + imageRect.height());
            }

            // The midpoints are rebuilt before invalidate so the next draw and the next handle
            // search use the moved edges.
            updateMidPoints();
            invalidate();

            if (pointListener != null) {
                ScannerImageFourLayout fourPointLayout = ((ScannerImageFourLayout.LayoutPointListener) pointListener).layout;
                fourPointLayout.pointsLocked = true;
                // The preview image is shifted so the finger point, taken relative to the layout's
                // offsets, lands at the clip centre; with scaleRatio 2, x 300, offsetLeft 20 and a
                // clip width of 200, the left margin is -2 * 280 + 100 = -460.
                float scaleRatio = (float) fourPointLayout.previewImage.getWidth() / (float) fourPointLayout.imageView.getWidth();
                float newMarginLeft1 = (-scaleRatio * (touchMovePoint2.x - fourPointLayout.offsetLeft)) + fourPointLayout.clipLayout.getWidth() / 2;
                float newMarginTop1 = (-scaleRatio * (touchMovePoint2.y - fourPointLayout.offsetTop)) + fourPointLayout.clipLayout.getHeight() / 2;

                LinearLayout.LayoutParams previewImageParams = (LinearLayout.LayoutParams) fourPointLayout.previewImage.getLayoutParams();
                previewImageParams.leftMargin = (int) newMarginLeft1;
                previewImageParams.topMargin = (int) newMarginTop1;
                fourPointLayout.previewImage.setLayoutParams(previewImageParams);

                float newMarginLeft;
                // The clip is placed 40 px from the side opposite the finger, so a touch in the
                // left half puts the magnifier at the right.
                if (touchMovePoint2.x < fourPointLayout.getWidth() / 2) {
                    newMarginLeft = fourPointLayout.getWidth() - 40 - fourPointLayout.clipLayout.getWidth();
                } else {
                    newMarginLeft = 40;
                }
                RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) fourPointLayout.clipLayout.getLayoutParams();
                previewLayoutParams.leftMargin = (int) newMarginLeft;
                previewLayoutParams.topMargin = 40;
                fourPointLayout.clipLayout.setLayoutParams(previewLayoutParams);
                // The same params object is given to both views, so they share size and margins.
                fourPointLayout.previewLayout.setLayoutParams(previewLayoutParams);

                fourPointLayout.previewLayout.setVisibility(View.VISIBLE);
                fourPointLayout.clipLayout.setVisibility(View.VISIBLE);
            }
        }

        // Only edge drags showed the magnifier, so only they need to hide it on lift.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!touchedHandle) {
                return true;
            }

            if (pointListener != null) {
                ScannerImageFourLayout layout = ((ScannerImageFourLayout.LayoutPointListener) pointListener).layout;
                layout.previewLayout.setVisibility(View.INVISIBLE);
                layout.clipLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    /**
     * The listener must be a ScannerImageFourLayout.LayoutPointListener for edge drags to work.
     */
    public void setPointListner(PointListener listener) {
        pointListener = listener;
    }

    public void setImageRect(RectF rectF) {
        imageRect = rectF;
    }

    public void setCanEdit(boolean edit) {
        // No invalidate happens here, so the change appears at the next redraw.
        canEdit = edit;
    }
}
