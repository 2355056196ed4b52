/*
 * A drawing surface that records finger strokes, keeps them in a list and redraws them onto an
 * off-screen bitmap that is then copied to the screen. Touch events build the stroke in progress
 * in clearStrokes, and ACTION_UP turns it into a Stroke with the current pen colour, width and
 * kind. Each onDraw wipes the bitmap, replays every active stroke in order, adds the stroke in
 * progress and blits the result. Undo and redo only flip a stroke's active flag. Nothing is drawn
 * until canDraw is true and both bitmap and drawCanvas are set.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class AnnotDrawView extends View {
    public Bitmap bitmap;
    public boolean canDraw;
    public int color = Color.WHITE;
    // Points of the stroke that is currently being drawn
    public ArrayList<Point> clearStrokes = new ArrayList<>();
    public Canvas drawCanvas;
    public float strokeWidth = 10.0f;
    public AnnotTouchListener touchListener;
    /**
     * Finished strokes in drawing order. As long as only this class changes the list, undone
     * (inactive) strokes always form its tail, because undo deactivates the last active stroke and
     * a new stroke is added only after every inactive one is removed.
     */
    public ArrayList<Stroke> strokes = new ArrayList<>();
    public boolean smooth = true;

    public interface AnnotTouchListener {
        void onAnnotTouch(MotionEvent motionEvent);
    }

    public static final class Stroke {
        public boolean active;
        public final int color;
        public final ArrayList<Point> points = new ArrayList<>();
        public final boolean smooth;
        public final float width;

        public Stroke(ArrayList<Point> strokePoints, int penColor, float penWidth, boolean isSmooth) {
            // The points are copied into a new list because the caller passes clearStrokes, which
            // is cleared right after the stroke is stored.
            for (Point point : strokePoints) {
                this.points.add(point);
            }
            this.color = penColor;
            this.width = penWidth;
            this.smooth = isSmooth;
            this.active = true;
        }
    }

    public AnnotDrawView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        post(new BitmapCanvasInitializer(this));
    }

    public AnnotDrawView(Context context) {
        super(context);
        post(new BitmapCanvasInitializer(this));
    }

    /**
     * Reactivates the first inactive stroke from the front. Since inactive strokes form the tail,
     * that is the most recently undone one: after A, B, C and two undos, B and C are inactive and
     * redo brings back B. It does nothing if no stroke is inactive.
     */
    public final void redo() {
        int size = this.strokes.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            } else if (!this.strokes.get(i).active) {
                this.strokes.get(i).active = true;
                break;
            } else {
                i++;
            }
        }
        invalidate();
    }

    /**
     * Walks back from the end and deactivates the last active stroke. The stroke stays in the list
     * so that redo can restore it.
     */
    public final void undo() {
        for (int size = this.strokes.size() - 1; -1 < size; size--) {
            System.out.println("prev:" + size + "; active:" + this.strokes.get(size).active);
            if (this.strokes.get(size).active) {
                this.strokes.get(size).active = false;
                break;
            }
        }
        invalidate();
    }

    /**
     * Removes undone strokes too, so redo has nothing left to restore afterwards.
     */
    public final void clear() {
        this.strokes.clear();
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.canDraw && this.drawCanvas != null && this.bitmap != null) {
            CornerPathEffect cornerPathEffect = new CornerPathEffect(200.0f);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setColor(this.color);
            paint.setAlpha(0);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // With CLEAR, a non-smooth stroke erases the pixels of earlier strokes in the bitmap
            // instead of painting, so its colour has no visible effect.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            Paint smoothPaint = new Paint();
            smoothPaint.setStyle(Paint.Style.STROKE);
            smoothPaint.setAntiAlias(true);
            smoothPaint.setDither(true);
            smoothPaint.setStrokeCap(Paint.Cap.ROUND);
            smoothPaint.setStrokeJoin(Paint.Join.ROUND);
            // Corners of the polyline are rounded with a 200 px radius, which smooths jagged
            // finger paths.
            smoothPaint.setPathEffect(cornerPathEffect);
            // The bitmap is wiped on each pass, so what appears is rebuilt entirely from the list,
            // and undone strokes vanish on the next draw.
            this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (Stroke stroke : this.strokes) {
                if (stroke.active) {
                    Paint strokePaint = stroke.smooth ? smoothPaint : paint;
                    strokePaint.setStrokeWidth(stroke.width);
                    strokePaint.setColor(stroke.color);
                    Path path = new Path();
                    int size = stroke.points.size();
                    for (int i = 0; i < size; i++) {
                        Point point = stroke.points.get(i);
                        if (i == 0) {
                            path.moveTo((float) point.x, (float) point.y);
                        } else {
                            path.lineTo((float) point.x, (float) point.y);
                        }
                    }
                    this.drawCanvas.drawPath(path, strokePaint);
                }
            }
            // The stroke in progress uses the current pen settings, not those of any stored
            // stroke.
            if (this.smooth) {
                paint = smoothPaint;
            }
            paint.setStrokeWidth(this.strokeWidth);
            paint.setColor(this.color);
            // A path of three or fewer points is not shown, matching the rule in onTouchEvent that
            // such a path is never stored.
            if (this.clearStrokes.size() > 3) {
                Path currentPath = new Path();
                int pointCount = this.clearStrokes.size();
                for (int i = 0; i < pointCount; i++) {
                    Point point = this.clearStrokes.get(i);
                    if (i == 0) {
                        currentPath.moveTo((float) point.x, (float) point.y);
                    } else {
                        currentPath.lineTo((float) point.x, (float) point.y);
                    }
                }
                this.drawCanvas.drawPath(currentPath, paint);
            }
            // The bitmap is drawn unscaled at the view's top-left corner.
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, new Paint());
        }
    }

    /**
     * Coordinates are truncated to whole pixels. Returning true keeps move and up events coming, and the listener
     * only hears events while canDraw is true.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.canDraw) {
            return super.onTouchEvent(motionEvent);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A new ACTION_DOWN discards any points left over and starts the new path at the touch
            // point.
            this.clearStrokes.clear();
            this.clearStrokes.add(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.clearStrokes.add(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A tap or very short drag of three or fewer points is dropped and never becomes a
            // stroke.
            if (this.clearStrokes.size() > 3) {
                // Drop undone strokes before adding the new one
                for (int i = 0; i < this.strokes.size(); i++) {
                    if (!this.strokes.get(i).active) {
                        this.strokes.remove(i);
                        // Steps back so that the element shifted into index i is also checked.
                        i--;
                    }
                }
                this.strokes.add(new Stroke(this.clearStrokes, this.color, this.strokeWidth, this.smooth));
            }
            // The buffer is emptied whether or not a stroke was kept, so the next onDraw shows no
            // stroke in progress.
            this.clearStrokes.clear();
        }
        invalidate();
        AnnotTouchListener annotTouchListener = this.touchListener;
        if (annotTouchListener != null) {
            annotTouchListener.onAnnotTouch(motionEvent);
        }
        return true;
    }

    public void setAnnotDrawListner(AnnotTouchListener annotTouchListener) {
        this.touchListener = annotTouchListener;
    }

    /** Colour, width and kind (smooth pen, or plain eraser) of the strokes drawn from now on. */
    public void setPenStyle(int color, float strokeWidth, boolean smooth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.smooth = smooth;
        invalidate();
    }

    /**
     * When false, touches fall through to the default View handling and onDraw paints nothing from
     * the bitmap.
     */
    public void setCanDraw(boolean enabled) {
        this.canDraw = enabled;
        invalidate();
    }
}
