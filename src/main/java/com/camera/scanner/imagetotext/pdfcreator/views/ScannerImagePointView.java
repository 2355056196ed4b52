/*
 * Shows an editable four-corner outline over an image and lets the user reshape it by touch.
 * setPoints stores the corners and derives the four edge midpoints. onDraw strokes the outline
 * with a circle at each corner and a rotated rounded bar at each midpoint. On touch down,
 * onTouchEvent picks the nearest of those eight handles and snapshots the corners. Each move then
 * repositions one corner or shifts both corners of an edge, clamps them to the rectangle from
 * setImageRect, recomputes the midpoints, redraws and reports to the PointListener. setPoints and
 * setImageRect must both run before the first touch, because the touch code dereferences the
 * corners and the rectangle.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScannerImagePointView extends View {
    /**
     * Scales how far a grabbed corner moves relative to the finger since touch down: 1 follows the
     * finger exactly, and 0.5 moves the corner half as far. Edge handles ignore it, since they use
     * the unscaled deltas.
     */
    public float dragRatio = 1.0f;
    PointListener pointListener = null;
    /**
     * The outline runs One, Two, Four, Three and back to One. Dragging a corner handle replaces
     * one of these references, while dragging an edge handle changes the x and y of the existing
     * objects in place.
     */
    public Point cornerOne;
    public Point cornerTwo;
    public Point cornerThree;
    public Point cornerFour;
    /**
     * Touch-down copies of the corners. An edge drag adds the total finger movement since touch
     * down to these values. Adding it to the current corners instead would count earlier movement
     * again on every move event.
     */
    private Point startPoint0;
    private Point startPoint1;
    private Point startPoint2;
    private Point startPoint3;
    /**
     * Centres of the four edges, rebuilt by updateEdgeMidpoints whenever the corners change. They
     * are the drag handles for indices 4 to 7 and the pivots for the rotated bars in onDraw.
     */
    private Point edgeMidpoint01;
    private Point edgeMidpoint03;
    private Point edgeMidpoint12;
    private Point edgeMidpoint23;
    /**
     * Handle chosen at touch down. Indices 0 to 3 are cornerOne, cornerTwo, cornerThree and
     * cornerFour. Index 4 is the One–Three edge, 5 is One–Two, 6 is Two–Four and 7 is Three–Four.
     */
    private int selectedIndex;
    private Point touchOrigin;
    /**
     * Finger position minus the grabbed handle's position at touch down. It is subtracted on each
     * move so the handle keeps its offset from the finger instead of jumping under it.
     */
    private Point grabOffset;
    /**
     * Bounds, in this view's coordinates, that every moved corner is clamped into.
     */
    private RectF imageRect;

    public ScannerImagePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Euclidean distance between two points
    public static float distance(Point a, Point b) {
        // The cast applies to the first factor, so each square is computed in float and large
        // coordinate differences cannot overflow int.
        float diffX_square = (float) (b.x - a.x) * (b.x - a.x);
        float diffY_square = (float) (b.y - a.y) * (b.y - a.y);
        return (float) Math.sqrt(diffX_square + diffY_square);
    }

    // figure midpoint
    public static Point midpoint(Point a, Point b) {
        Point returnPoint = new Point();
        // Works from the smaller coordinate plus half the absolute difference, truncated. For
        // example, x values 3 and 8 give 3 + (int) 2.5 = 5, whichever argument comes first.
        float diffX = Math.max(a.x, b.x) - Math.min(a.x, b.x);
        float diffY = Math.max(a.y, b.y) - Math.min(a.y, b.y);
        returnPoint.x = Math.min(a.x, b.x) + (int) (diffX / 2);
        returnPoint.y = Math.min(a.y, b.y) + (int) (diffY / 2);
        return returnPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setPoints has supplied corners.
        if (cornerOne == null) {
            return;
        }
        // Each handle gets a white fill first and then the coloured stroke on top, so the handle
        // covers the image beneath it.
        Paint paintDebug = new Paint();
        paintDebug.setColor(Color.WHITE);
        paintDebug.setStyle(Paint.Style.FILL);

        Paint paint = new Paint();
        paint.setColor(0xff16bd9f);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);

        // Drawing order One, Two, Four, Three matches new0, new1, new2, new3 as passed to
        // setPoints.
        canvas.drawLine(cornerOne.x, cornerOne.y, cornerTwo.x, cornerTwo.y, paint);
        canvas.drawLine(cornerTwo.x, cornerTwo.y, cornerFour.x, cornerFour.y, paint);
        canvas.drawLine(cornerFour.x, cornerFour.y, cornerThree.x, cornerThree.y, paint);
        canvas.drawLine(cornerThree.x, cornerThree.y, cornerOne.x, cornerOne.y, paint);

        // Corner handles
        canvas.drawCircle(cornerOne.x, cornerOne.y, 30, paintDebug);
        canvas.drawCircle(cornerOne.x, cornerOne.y, 30, paint);
        canvas.drawCircle(cornerTwo.x, cornerTwo.y, 30, paintDebug);
        canvas.drawCircle(cornerTwo.x, cornerTwo.y, 30, paint);
        canvas.drawCircle(cornerFour.x, cornerFour.y, 30, paintDebug);
        canvas.drawCircle(cornerFour.x, cornerFour.y, 30, paint);
        canvas.drawCircle(cornerThree.x, cornerThree.y, 30, paintDebug);
        canvas.drawCircle(cornerThree.x, cornerThree.y, 30, paint);

        // Edge handles, rotated along their edge
        {
            // The canvas is rotated about the midpoint so the 120 by 30 bar lies along the edge,
            // and rotated back afterwards so later drawing is unaffected. angleBetween measures
            // with y pointing up, hence the negation: from (0,0) to (10,10) it returns -45, so the
            // canvas turns 45 degrees clockwise.
            final float angle = -angleBetween(cornerOne, cornerTwo);
            canvas.rotate(angle, edgeMidpoint01.x, edgeMidpoint01.y);
            RectF textRectF = new RectF(edgeMidpoint01.x - 60, edgeMidpoint01.y - 15, edgeMidpoint01.x + 60, edgeMidpoint01.y + 15);
            canvas.drawRoundRect(textRectF, 15, 15, paintDebug);
            canvas.drawRoundRect(textRectF, 15, 15, paint);
            canvas.rotate(-angle, edgeMidpoint01.x, edgeMidpoint01.y);
        }

        {
            final float angle = -angleBetween(cornerTwo, cornerFour);
            canvas.rotate(angle, edgeMidpoint12.x, edgeMidpoint12.y);
            RectF textRectF = new RectF(edgeMidpoint12.x - 60, edgeMidpoint12.y - 15, edgeMidpoint12.x + 60, edgeMidpoint12.y + 15);
            canvas.drawRoundRect(textRectF, 15, 15, paintDebug);
            canvas.drawRoundRect(textRectF, 15, 15, paint);
            canvas.rotate(-angle, edgeMidpoint12.x, edgeMidpoint12.y);
        }

        {
            final float angle = -angleBetween(cornerFour, cornerThree);
            canvas.rotate(angle, edgeMidpoint23.x, edgeMidpoint23.y);
            RectF textRectF = new RectF(edgeMidpoint23.x - 60, edgeMidpoint23.y - 15, edgeMidpoint23.x + 60, edgeMidpoint23.y + 15);
            canvas.drawRoundRect(textRectF, 15, 15, paintDebug);
            canvas.drawRoundRect(textRectF, 15, 15, paint);
            canvas.rotate(-angle, edgeMidpoint23.x, edgeMidpoint23.y);
        }

        {
            final float angle = -angleBetween(cornerThree, cornerOne);
            canvas.rotate(angle, edgeMidpoint03.x, edgeMidpoint03.y);
            RectF textRectF = new RectF(edgeMidpoint03.x - 60, edgeMidpoint03.y - 15, edgeMidpoint03.x + 60, edgeMidpoint03.y + 15);
            canvas.drawRoundRect(textRectF, 15, 15, paintDebug);
            canvas.drawRoundRect(textRectF, 15, 15, paint);
            canvas.rotate(-angle, edgeMidpoint03.x, edgeMidpoint03.y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 按下
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Point touchPoint = new Point((int) event.getX(), (int) event.getY());
            touchOrigin = touchPoint;
            // Find closest of 4 corners & midpoints
            Point[] points = new Point[8];
            points[0] = cornerOne;
            points[1] = cornerTwo;
            points[2] = cornerThree;
            points[3] = cornerFour;
            points[4] = edgeMidpoint03;
            points[5] = edgeMidpoint01;
            points[6] = edgeMidpoint12;
            points[7] = edgeMidpoint23;

            // The large starting bound lets the nearest handle within 99999 pixels win. Because
            // the test uses <=, a tie goes to the later index, so a midpoint sitting on a corner
            // is chosen over the corner.
            float minimumDistance = 99999;
            for (int i = 0; i < points.length; i++) {
                Point pt = points[i];
                float thisDistance = distance(touchPoint, pt);
                if (thisDistance <= minimumDistance) { // set the index of this item to the closest one...
                    selectedIndex = i;
                    grabOffset = new Point(touchPoint.x - pt.x, touchPoint.y - pt.y); // for dragging & dropping
                    minimumDistance = thisDistance;
                }
            }

            // Remember the corners as they were at touch down
            startPoint0 = new Point(cornerOne);
            startPoint1 = new Point(cornerTwo);
            startPoint2 = new Point(cornerThree);
            startPoint3 = new Point(cornerFour);
        }

        // 移動 touch
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Point touchPoint = new Point((int) event.getX(), (int) event.getY());
            // Unscaled target, used as is when the scaling below is skipped.
            float newX = touchPoint.x - grabOffset.x;
            float newY = touchPoint.y - grabOffset.y;

            // Scale the movement since touch down by dragRatio
            if (touchOrigin.x != 0 && touchOrigin.y != 0) {
                newY = (touchPoint.y - ((touchPoint.y - touchOrigin.y) * (1 - dragRatio))) - grabOffset.y;
                newX = (touchPoint.x - ((touchPoint.x - touchOrigin.x) * (1 - dragRatio))) - grabOffset.x;
            }

            // Total finger movement since touch down, not scaled by dragRatio.
            float deltaX = touchPoint.x - touchOrigin.x;
            float deltaY = touchPoint.y - touchOrigin.y; // offset from the touch-down point

            // Set new point (four corners), clamped to the image
            Point newPoint = new Point((int) newX, (int) newY);
            // Clamps to imageRect, including its right and bottom edges. With left 20 and width
            // 300, x of -5 becomes 20 and x of 400 becomes 320.
            newPoint.x = (int) Math.max(newPoint.x, imageRect.left);
            newPoint.y = (int) Math.max(newPoint.y, imageRect.top);
            newPoint.x = (int) Math.min(newPoint.x, imageRect.left + imageRect.width());
            newPoint.y = (int) Math.min(newPoint.y, imageRect.top + imageRect.height());

            // Only one of these matches. Indices 4 to 7 leave newPoint unassigned to any corner.
            if (selectedIndex == 0) cornerOne = newPoint;
            if (selectedIndex == 1) cornerTwo = newPoint;
            if (selectedIndex == 2) cornerThree = newPoint;
            if (selectedIndex == 3) cornerFour = newPoint;

            // Edge handles move both corners of their edge
            if (selectedIndex == 4) {
                cornerOne.x = startPoint0.x + (int) deltaX;
                cornerOne.y = startPoint0.y + (int) deltaY;
                cornerOne.x = (int) Math.max(cornerOne.x, imageRect.left);
                cornerOne.y = (int) Math.max(cornerOne.y, imageRect.top);
                cornerOne.x = (int) Math.min(cornerOne.x, imageRect.left + imageRect.width());
                cornerOne.y = (int) Math.min(cornerOne.y, imageRect.top + imageRect.height());

                cornerThree.x = startPoint2.x + (int) deltaX;
                cornerThree.y = startPoint2.y + (int) deltaY;
                cornerThree.x = (int) Math.max(cornerThree.x, imageRect.left);
                cornerThree.y = (int) Math.max(cornerThree.y, imageRect.top);
                cornerThree.x = (int) Math.min(cornerThree.x, imageRect.left + imageRect.width());
                cornerThree.y = (int) Math.min(cornerThree.y, imageRect.top + imageRect.height());
            }
            if (selectedIndex == 5) {
                cornerOne.x = startPoint0.x + (int) deltaX;
                cornerOne.y = startPoint0.y + (int) deltaY;
                cornerOne.x = (int) Math.max(cornerOne.x, imageRect.left);
                cornerOne.y = (int) Math.max(cornerOne.y, imageRect.top);
                cornerOne.x = (int) Math.min(cornerOne.x, imageRect.left + imageRect.width());
                cornerOne.y = (int) Math.min(cornerOne.y, imageRect.top + imageRect.height());

                cornerTwo.x = startPoint1.x + (int) deltaX;
                cornerTwo.y = startPoint1.y + (int) deltaY;
                cornerTwo.x = (int) Math.max(cornerTwo.x, imageRect.left);
                cornerTwo.y = (int) Math.max(cornerTwo.y, imageRect.top);
                cornerTwo.x = (int) Math.min(cornerTwo.x, imageRect.left + imageRect.width());
                cornerTwo.y = (int) Math.min(cornerTwo.y, imageRect.top + imageRect.height());
            }
            // Index 6 comes from edgeMidpoint12, which joins cornerTwo and cornerFour.
            if (selectedIndex == 6) {
                cornerFour.x = startPoint3.x + (int) deltaX;
                cornerFour.y = startPoint3.y + (int) deltaY;
                cornerFour.x = (int) Math.max(cornerFour.x, imageRect.left);
                cornerFour.y = (int) Math.max(cornerFour.y, imageRect.top);
                cornerFour.x = (int) Math.min(cornerFour.x, imageRect.left + imageRect.width());
                cornerFour.y = (int) Math.min(cornerFour.y, imageRect.top + imageRect.height());

                cornerTwo.x = startPoint1.x + (int) deltaX;
                cornerTwo.y = startPoint1.y + (int) deltaY;
                cornerTwo.x = (int) Math.max(cornerTwo.x, imageRect.left);
                cornerTwo.y = (int) Math.max(cornerTwo.y, imageRect.top);
                cornerTwo.x = (int) Math.min(cornerTwo.x, imageRect.left + imageRect.width());
                cornerTwo.y = (int) Math.min(cornerTwo.y, imageRect.top + imageRect.height());

            }
            if (selectedIndex == 7) {
                cornerFour.x = startPoint3.x + (int) deltaX;
                cornerFour.y = startPoint3.y + (int) deltaY;
                cornerFour.x = (int) Math.max(cornerFour.x, imageRect.left);
                cornerFour.y = (int) Math.max(cornerFour.y, imageRect.top);
                cornerFour.x = (int) Math.min(cornerFour.x, imageRect.left + imageRect.width());
                cornerFour.y = (int) Math.min(cornerFour.y, imageRect.top + imageRect.height());

                cornerThree.x = startPoint2.x + (int) deltaX;
                cornerThree.y = startPoint2.y + (int) deltaY;
                cornerThree.x = (int) Math.max(cornerThree.x, imageRect.left);
                cornerThree.y = (int) Math.max(cornerThree.y, imageRect.top);
                cornerThree.x = (int) Math.min(cornerThree.x, imageRect.left + imageRect.width());
                cornerThree.y = (int) Math.min(cornerThree.y, imageRect.top + imageRect.height());
            }

            // Midpoints must follow the corners, both for drawing and so the next touch down
            // measures distances to the current handles.
            updateEdgeMidpoints();
            invalidate(); // redraw
            // Update listeners
            if (pointListener != null) {
                // For edge drags this is the clamped position of the grabbed midpoint, not of any
                // corner.
                pointListener.onPointMoved(newPoint);
            }
        }

        // 放開 touch up
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Update listeners
            if (pointListener != null) {
                pointListener.onPointReleased();
            }
        }
        // Every event is consumed. Returning true for ACTION_DOWN is what keeps the following MOVE
        // and UP events coming to this view.
        return true;
    }

    /**
     * Must be set before the first move event, which clamps against it.
     */
    public void setImageRect(RectF newValue) {
        imageRect = newValue;
    }

    public void setPointListner(PointListener listener) {
        pointListener = listener;
    }

    private void updateEdgeMidpoints() {
        edgeMidpoint01 = midpoint(cornerOne, cornerTwo);
        edgeMidpoint03 = midpoint(cornerOne, cornerThree);
        edgeMidpoint12 = midpoint(cornerTwo, cornerFour);
        edgeMidpoint23 = midpoint(cornerThree, cornerFour);
    }

    /**
     * Arguments come in outline order. new2 goes to cornerFour and new3 to cornerThree, matching
     * the One, Two, Four, Three drawing order. The Points are stored as given, so edge drags
     * mutate the caller's objects.
     */
    public void setPoints(Point new0, Point new1, Point new2, Point new3) {
        cornerOne = new0;
        cornerTwo = new1;
        cornerThree = new3;
        cornerFour = new2;
        updateEdgeMidpoints();
        invalidate(); // redraw
    }

    // Angle in degrees of the line between two points
    public static float angleBetween(Point cornerOne, Point cornerTwo) {
        // Coincident points return 0 instead of atan(0/0), which would be NaN.
        if (cornerOne.x == cornerTwo.x && cornerOne.y == cornerTwo.y) {
            return 0f;
        }
        // For a vertical edge the float division gives plus or minus Infinity, so the result is
        // plus or minus 90. Results stay between -90 and 90, which is enough because the bar is
        // symmetric end to end.
        float angle1 = (float) Math.atan((cornerTwo.y - cornerOne.y) / (float) (cornerOne.x - cornerTwo.x));
        //Convert to degrees...
        return toDegrees(angle1);
    }

    public static float toDegrees(float radians) {
        return (float) (radians * 180.0 / Math.PI);
    }


    /**
     * onPointMoved fires after each move with the clamped point, and onPointReleased fires on
     * ACTION_UP.
     */
    public interface PointListener {
        void onPointMoved(Point pt);

        void onPointReleased();
    }

}
