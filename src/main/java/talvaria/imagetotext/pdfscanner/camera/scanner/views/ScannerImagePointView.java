/*
 * Draws a four-corner crop outline over an image and lets the user reshape it by touch. Callers
 * supply the corners through setPoints and the allowed area through setImageRect. updateMidpoints
 * derives one handle per edge. onDraw strokes the edges in the order topLeft, topRight,
 * pointBottomLeft, bottomRight and, when editable, draws circles at the corners and rotated pill
 * handles at the edge midpoints. onTouchEvent picks the nearest handle on ACTION_DOWN, moves a
 * corner or an edge on ACTION_MOVE within imageRect, and drives the attached ScannerImageLayout's
 * magnifier until ACTION_UP.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.AppUtils;
import app.util.SkinUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.Timer;

public class ScannerImagePointView extends View {
    /**
     * Size unit taken from AppUtils.getScreenWidth; radius, stroke width and handle size are all
     * fractions of it, so with a value of 1080 the corner radius is 21.6 and the stroke 4.32.
     */
    public final float scale;

    /**
     * Current corners in view coordinates; the outline joins them as topLeft, topRight,
     * pointBottomLeft, bottomRight and back, and the midpoints and touch handling follow that same
     * edge order.
     */
    public Point topLeft = null;
    public Point topRight = null;
    public Point bottomRight = null;
    public Point pointBottomLeft = null;

    /**
     * Copies of the corners taken on ACTION_DOWN, so edge drags add the finger translation to
     * where the corners were when the gesture began rather than accumulating per move;
     * startBottomLeft copies bottomRight and startBottomRight copies pointBottomLeft.
     */
    public Point startTopLeft;
    public Point startTopRight;
    public Point startBottomLeft;
    public Point startBottomRight;

    /**
     * Edge handles recomputed by updateMidpoints; each lies on the edge whose two corners an edge
     * drag moves.
     */
    public Point midTop;
    public Point midLeft;
    public Point midRight;
    public Point midBottom;

    /**
     * When false, onDraw draws only the outline and onTouchEvent hands every event to the
     * superclass.
     */
    public boolean editable = true;
    /**
     * Corners that setPoints holds back while isAnimating is set instead of applying them.
     */
    public Point alternateTopLeft;
    public Point alternateBottomLeft;
    public Point alternateBottomRight;
    public Point alternateTopRight;

    /**
     * Finger position at ACTION_DOWN, the origin for both edge translation and touchScale scaling
     * during ACTION_MOVE.
     */
    public Point touchDownPoint;

    /**
     * Returns the edge angle in degrees with y negated for screen coordinates, e.g. (0,0) to
     * (100,10) gives slope 10 / -100 = -0.1 and about -5.71; onDraw rotates by the negated value
     * so a handle lies along the edge. Equal x values make the float division infinite, giving
     * plus or minus 90.
     */
    public static float calculateAngle(Point point1, Point point2) {
        float slope = (float) (point2.y - point1.y) / (point1.x - point2.x);
        return (float) ((float) Math.atan(slope) * 180.0 / Math.PI);
    }

    /**
     * Adds half the absolute difference to the smaller coordinate, truncating toward it, e.g.
     * (10,30) and (25,4) give x 10 + 7 = 17 and y 4 + 13 = 17.
     */
    public static Point midpoint(Point p1, Point p2) {
        Point midPoint = new Point();
        float pointDiffX = Math.max(p1.x, p2.x) - Math.min(p1.x, p2.x);
        float pointDiffY = Math.max(p1.y, p2.y) - Math.min(p1.y, p2.y);
        midPoint.x = Math.min(p1.x, p2.x) + (int) (pointDiffX / 2.0f);
        midPoint.y = Math.min(p1.y, p2.y) + (int) (pointDiffY / 2.0f);
        return midPoint;
    }

    /**
     * Only topLeft is checked, so the other three corners must already be set when topLeft is.
     */
    public final void updateMidpoints()
    {
        if (topLeft == null) {
            return;
        }
        // midpoints of each side.
        midTop = midpoint(topLeft, topRight);
        // The left and right handles sit on the topLeft–bottomRight and topRight–pointBottomLeft
        // edges, matching the lines onDraw strokes.
        midLeft = midpoint(topLeft, bottomRight);
        midRight = midpoint(topRight, pointBottomLeft);
        midBottom = midpoint(bottomRight, pointBottomLeft);
    }

    /**
     * Index into the handle order built on ACTION_DOWN: 0 to 3 are corners, 4 to 7 are midLeft,
     * midTop, midRight, midBottom.
     */
    public int selectedIndex;

    /**
     * Fraction of finger travel applied to a dragged handle; the default 1.0 makes the handle
     * follow the finger exactly.
     */
    public float touchScale = 1.0f;

    /**
     * No methods; onTouchEvent casts any listener to ScannerImageLayout.PointListener, so another
     * implementation would fail that cast.
     */
    public interface OnPointChangeListener {
    }

    public ScannerImagePointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scale = AppUtils.getScreenWidth(context);
    }

    /**
     * New corners replace the current ones and redraw immediately, unless isAnimating is set, all
     * four current corners exist and the new topLeft is non-null, in which case they are only held
     * in the alternate fields and nothing is redrawn.
     */
    public final void setPoints(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight) {
        // 点已存在且隐藏时，新点只暂存，不更新当前点
        if (topLeft != null && this.topLeft != null && this.topRight != null && this.bottomRight != null && pointBottomLeft != null && isAnimating) {
            alternateTopLeft = topLeft;
            alternateTopRight = topRight;
            alternateBottomLeft = bottomRight;
            alternateBottomRight = bottomLeft;
        } else {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            this.pointBottomLeft = bottomLeft;

            updateMidpoints();
            invalidate();
        }
    }

    public Timer animTimer;
    public PointAnimationTask animTask;
    /**
     * Read by setPoints to defer updates and by onDraw to skip drawing while the corners are still
     * near the origin.
     */
    public boolean isAnimating = false;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing to draw before setPoints has supplied corners.
        if (topLeft == null) {
            return;
        }

        // 点靠近原点(x < 10, y < 10)时不绘制
        if (isAnimating && (topLeft.x < 10 && topLeft.y < 10)) {
            // While animating, a topLeft inside the 10-pixel square at the origin suppresses the
            // whole frame.
            return;
        }

        Paint paint = new Paint();
        paint.setColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function"));
        paint.setStyle(Paint.Style.FILL);

        // 点内部透明颜色
        Paint innerPaint = new Paint();
        innerPaint.setColor(0xccffffff);
        innerPaint.setStyle(Paint.Style.FILL);

        // 交界处描边颜色
        Paint borderPaint = new Paint();
        borderPaint.setColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function"));
        borderPaint.setStrokeWidth(0.004f * scale);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);

        // 线的绘制
        canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, borderPaint);
        canvas.drawLine(topRight.x, topRight.y, pointBottomLeft.x, pointBottomLeft.y, borderPaint);
        canvas.drawLine(pointBottomLeft.x, pointBottomLeft.y, bottomRight.x, bottomRight.y, borderPaint);
        canvas.drawLine(bottomRight.x, bottomRight.y, topLeft.x, topLeft.y, borderPaint);

        // Non-editable views show only the outline, without any handles.
        if (!editable) return;

        // 绘制点
        float radius = scale * 0.02f;
        canvas.drawCircle(topLeft.x, topLeft.y, radius, innerPaint);
        canvas.drawCircle(topLeft.x, topLeft.y, radius, borderPaint);

        canvas.drawCircle(topRight.x, topRight.y, radius, innerPaint);
        canvas.drawCircle(topRight.x, topRight.y, radius, borderPaint);


        canvas.drawCircle(pointBottomLeft.x, pointBottomLeft.y, radius, innerPaint);
        canvas.drawCircle(pointBottomLeft.x, pointBottomLeft.y, radius, borderPaint);

        canvas.drawCircle(bottomRight.x, bottomRight.y, radius, innerPaint);
        canvas.drawCircle(bottomRight.x, bottomRight.y, radius, borderPaint);

        // Pill handle size, e.g. with scale 1080 the width is 108 and the height 32; the halves
        // below use integer division (54 and 16).
        int width = (int) (scale * 0.1f);
        int height = (int) (scale * 0.03f);
        RectF rectF;

        // 绘制各边中点的拖动小矩形
        float rotateAngle = calculateAngle(topLeft, topRight);
        // Each rotation about a midpoint is undone by the opposite rotation after drawing, so the
        // next handle and later frames start from an unrotated canvas.
        canvas.rotate(-rotateAngle, midTop.x, midTop.y);
        rectF = new RectF(midTop.x - width / 2, midTop.y - height / 2, midTop.x + width / 2, midTop.y + height / 2);
        canvas.drawRoundRect(rectF, height / 2, height / 2, innerPaint);
        canvas.drawRoundRect(rectF, height / 2, height / 2, borderPaint);
        canvas.rotate(rotateAngle, midTop.x, midTop.y);

        float rotateAngle2 = calculateAngle(topRight, pointBottomLeft);
        canvas.rotate(-rotateAngle2, midRight.x, midRight.y);
        rectF = new RectF(midRight.x - width / 2, midRight.y - height / 2, midRight.x + width / 2, midRight.y + height / 2);
        canvas.drawRoundRect(rectF, height / 2, height / 2, innerPaint);
        canvas.drawRoundRect(rectF, height / 2, height / 2, borderPaint);
        canvas.rotate(rotateAngle2, midRight.x, midRight.y);

        float rotateAngle3 = calculateAngle(pointBottomLeft, bottomRight);
        canvas.rotate(-rotateAngle3, midBottom.x, midBottom.y);
        rectF = new RectF(midBottom.x - width / 2, midBottom.y - height / 2, midBottom.x + width / 2, midBottom.y + height / 2);
        canvas.drawRoundRect(rectF, height / 2, height / 2, innerPaint);
        canvas.drawRoundRect(rectF, height / 2, height / 2, borderPaint);
        canvas.rotate(rotateAngle3, midBottom.x, midBottom.y);

        float rotateAngle4 = calculateAngle(bottomRight, topLeft);
        canvas.rotate(-rotateAngle4, midLeft.x, midLeft.y);
        rectF = new RectF(midLeft.x - width / 2, midLeft.y - height / 2, midLeft.x + width / 2, midLeft.y + height / 2);
        canvas.drawRoundRect(rectF, height / 2, height / 2, innerPaint);
        canvas.drawRoundRect(rectF, height / 2, height / 2, borderPaint);
        canvas.rotate(rotateAngle4, midLeft.x, midLeft.y);
    }

    public RectF imageRect;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches pass through until corners exist, and when editing is off.
        if (this.topLeft == null) {
            return super.onTouchEvent(event);
        }

        if (!editable) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Point touchDownPoint = new Point((int) event.getX(), (int) event.getY());
            this.touchDownPoint = touchDownPoint;

            // Order fixes the meaning of selectedIndex; midpoints come after corners, so with "<="
            // a later handle wins any tie in distance.
            Point[] points = new Point[]{topLeft, topRight, bottomRight, pointBottomLeft, midLeft, midTop, midRight, midBottom};
            float minDistance = 99999.0f;
            for (int i = 0; i < points.length; i++) {
                float dx = touchDownPoint.x - points[i].x;
                float dy = touchDownPoint.y - points[i].y;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (distance <= minDistance) {
                    minDistance = distance;
                    selectedIndex = i;

                    // Offset from the chosen handle to the finger, subtracted on ACTION_MOVE so
                    // the handle keeps its position relative to the finger instead of jumping
                    // under it.
                    this.touchOffset = new Point(touchDownPoint.x - points[i].x, touchDownPoint.y - points[i].y);
                }
            }

            // Snapshots are new Point objects, so corner drags that replace the corner fields
            // leave them unchanged.
            startTopLeft = new Point(topLeft);
            startTopRight = new Point(topRight);
            startBottomLeft = new Point(bottomRight);
            startBottomRight = new Point(pointBottomLeft);

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Point touchDownPoint = new Point((int) event.getX(), (int) event.getY());

            float dragX = touchDownPoint.x - this.touchOffset.x;
            float dragY = touchDownPoint.y - this.touchOffset.y;

            // 按 touchScale 缩放拖动距离
            if (this.touchDownPoint.x != 0 && this.touchDownPoint.y != 0) {
                // Equivalent to down + (current - down) * touchScale - offset, e.g. touchScale
                // 0.5, down x 100, current 140, offset 5 gives 140 - 20 - 5 = 115; skipped when
                // the down point had x or y of 0.
                dragX = touchDownPoint.x - (touchDownPoint.x - this.touchDownPoint.x) * (1 - touchScale) - touchOffset.x;
                dragY = touchDownPoint.y - (touchDownPoint.y - this.touchDownPoint.y) * (1 - touchScale) - touchOffset.y;
            }

            // 拖动中线的时，长方形移动
            float translationX = touchDownPoint.x - this.touchDownPoint.x;
            // Edge drags use the raw finger translation, neither scaled by touchScale nor adjusted
            // by touchOffset.
            float translationY = touchDownPoint.y - this.touchDownPoint.y;

            Point dragPoint = new Point((int) dragX, (int) dragY);
            // Clamps the dragged position into imageRect, which setImageRect must have set before
            // any ACTION_MOVE arrives.
            dragPoint.x = (int) Math.max(dragPoint.x, imageRect.left);
            dragPoint.y = (int) Math.max(dragPoint.y, imageRect.top);
            dragPoint.x = (int) Math.min(dragPoint.x, imageRect.width() + imageRect.left);
            dragPoint.y = (int) Math.min(dragPoint.y, imageRect.height() + imageRect.top);

            // Corner drags swap in the clamped dragPoint as a new object, dropping the earlier
            // Point.
            if (selectedIndex == 0) {
                topLeft = dragPoint;
            }
            if (selectedIndex == 1) {
                topRight = dragPoint;
            }
            if (selectedIndex == 2) {
                bottomRight = dragPoint;
            }
            if (selectedIndex == 3) {
                pointBottomLeft = dragPoint;
            }

            // Edge drags shift both corners of that edge along one axis from their snapshots,
            // clamping each coordinate to imageRect separately, so the edge can tilt once one end
            // reaches the boundary.
            if (selectedIndex == 4) {
                topLeft.x = (int) Math.max(startTopLeft.x + (int) translationX, imageRect.left);
                topLeft.x = (int) Math.min(topLeft.x, imageRect.width() + imageRect.left);
                bottomRight.x = (int) Math.max(startBottomLeft.x + (int) translationX, imageRect.left);
                bottomRight.x = (int) Math.min(bottomRight.x, imageRect.width() + imageRect.left);
            }
            if (selectedIndex == 5) {
                topLeft.y = (int) Math.max(startTopLeft.y + (int) translationY, imageRect.top);
                topLeft.y = (int) Math.min(topLeft.y, imageRect.height() + imageRect.top);
                topRight.y = (int) Math.max(startTopRight.y + (int) translationY, imageRect.top);
                topRight.y = (int) Math.min(topRight.y, imageRect.height() + imageRect.top);
            }
            if (selectedIndex == 6) {
                pointBottomLeft.x = (int) Math.max(startBottomRight.x + (int) translationX, imageRect.left);
                pointBottomLeft.x = (int) Math.min(pointBottomLeft.x, imageRect.width() + imageRect.left);
                topRight.x = (int) Math.max(startTopRight.x + (int) translationX, imageRect.left);
                topRight.x = (int) Math.min(topRight.x, imageRect.width() + imageRect.left);
            }
            if (selectedIndex == 7) {
                pointBottomLeft.y = (int) Math.max(startBottomRight.y + (int) translationY, imageRect.top);
                pointBottomLeft.y = (int) Math.min(pointBottomLeft.y, imageRect.height() + imageRect.top);
                bottomRight.y = (int) Math.max(startBottomLeft.y + (int) translationY, imageRect.top);
                bottomRight.y = (int) Math.min(bottomRight.y, imageRect.height() + imageRect.top);
            }

            // Midpoints must follow the corners before the redraw, or handles would be drawn and
            // hit-tested at stale spots.
            this.updateMidpoints();

            invalidate();

            if (pointListener != null) {
                ScannerImageLayout layout = ((ScannerImageLayout.PointListener) pointListener).layout;
                layout.pointDragged = true;
                // 放大镜中的图片跟随拖动点移动
                float offsetX = dragPoint.x - layout.offsetX;
                float offsetY = dragPoint.y - layout.offsetY;
                // Ratio of magnifier to preview width; the negative margin puts the zoomed drag
                // point at the container centre, e.g. offsetX 100, zoom 2 and width 200 give -200
                // + 100 = -100.
                float zoom = (float) layout.magnifierImage.getWidth() / layout.previewImage.getWidth();
                float marginLeft = -(offsetX * zoom) + layout.magnifierContainer.getWidth() / 2;
                float marginTop = -(offsetY * zoom) + layout.magnifierContainer.getHeight() / 2;
                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) layout.magnifierImage.getLayoutParams();
                imageParams.leftMargin = (int) marginLeft;
                imageParams.topMargin = (int) marginTop;
                layout.magnifierImage.setLayoutParams(imageParams);
                // 放大镜放在拖动点的另一侧
                float magnifierLeft = dragPoint.x < layout.getWidth() / 2 ? layout.getWidth() - 40 - layout.magnifierContainer.getWidth()
                        : 40.0f;
                RelativeLayout.LayoutParams magnifierParams = (RelativeLayout.LayoutParams) layout.magnifierContainer.getLayoutParams();
                magnifierParams.leftMargin = (int) magnifierLeft;
                magnifierParams.topMargin = 40;
                layout.magnifierContainer.setLayoutParams(magnifierParams);
                // Both magnifier views receive the same LayoutParams instance and so share its
                // margins.
                layout.magnifierLayout.setLayoutParams(magnifierParams);
                layout.magnifierLayout.setVisibility(View.VISIBLE);
                layout.magnifierContainer.setVisibility(View.VISIBLE);
            }
        }
        // Hides the magnifier at the end of a gesture; the corners keep their last dragged
        // positions.
        if (event.getAction() == MotionEvent.ACTION_UP) {
             if (pointListener != null) {
                ScannerImageLayout layout = ((ScannerImageLayout.PointListener) pointListener).layout;
                layout.magnifierLayout.setVisibility(View.INVISIBLE);
                layout.magnifierContainer.setVisibility(View.INVISIBLE);
            }
        }

        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    public Point touchOffset;
    public OnPointChangeListener pointListener = null;

    /**
     * Stores the listener used to reach the layout's magnifier; it must be a
     * ScannerImageLayout.PointListener, and null disables the magnifier.
     */
    public void setPointListner(OnPointChangeListener pointChangeListener) {
        pointListener = pointChangeListener;

    }

    /**
     * Bounds for all dragged coordinates, kept by reference rather than copied.
     */
    public void setImageRect(RectF drawRect) {
        imageRect = drawRect;
    }

    /**
     * Turning editing off hides the handles on the next draw and lets touches fall through.
     */
    public void setCanEdit(boolean canEdit) {
        this.editable = canEdit;
    }
}
