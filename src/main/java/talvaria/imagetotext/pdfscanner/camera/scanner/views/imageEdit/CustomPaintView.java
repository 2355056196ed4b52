/*
 * Shows a scanned page image that can be zoomed and panned, with each recognized text line drawn
 * over it as a shape that is filled when checked and outlined when not. A pinch zooms, a
 * two-finger scroll pans, a tap toggles the lines under it, and a one-finger drag draws a stroke
 * that checks every line it crosses. Both zoom and pan write the new scale and top-left offset
 * back into wrapData, so onDraw and the hit tests read the same geometry. Every redraw also
 * rebuilds the text of the checked lines into the bound TextView.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit;

import app.util.SkinUtils;

import scan.model.Point2F;
import scan.model.ResultScanData;

import ui.DialogStyler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ResultData;

import com.me.maccount.R;

import java.util.List;

import app.log.LogFacade;

public class CustomPaintView extends LinearLayout {
    public Paint textPaint;
    public Paint bgPaint;
    public Paint borderPaint;
    public Paint checkedPaint;
    public Paint uncheckedPaint;
    public ResultScanData wrapData;
    public Point2F pivotPoint;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * Sum of (scale factor - 1) over the current pinch, added to startScale to get the new zoom.
     */
    public float scaleOffset;
    public TextView boundView;
    /**
     * Zoom level at the start of the current pinch; each pinch event is computed from it rather
     * than from the previous event.
     */
    public double startScale = 0;
    /**
     * Previous touch point of the stroke, used as the control point of the next quadratic segment.
     */
    public float lastX, lastY;
    /**
     * Mirrors the select-all toggle; it only changes when setTextState runs, so tapping single
     * lines does not update it.
     */
    public boolean allChecked=true;

    /**
     * Checks or unchecks every line and updates the select-all label and icon to match. wrapData
     * must already be set, because its lines are read directly.
     */
    private void setTextState(boolean allChecked) {
        this.allChecked = allChecked;
        // The label and icon change is posted, so it runs on the UI thread after the current work,
        // while the checked flags below are set at once.
        post(() -> {
            TextView tv = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.af9);
            tv.setText(getContext().getText(this.allChecked ?R.string.image_to_text_select_all_cancel: R.string.image_to_text_select_all ));
            ImageView img = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si);
            img.setImageResource(this.allChecked ? R.drawable.ic_check_radio_se : R.drawable.ic_check_radio);
        });
        for (ResultData.Lines l : wrapData.result.lines) {
            l.checked = allChecked;
        }
        invalidate();
    }

    public static void applyTextState(CustomPaintView view, boolean isCheckAll) {
        view.setTextState(isCheckAll);
    }

    /**
     * Toggles each line whose shape contains the point. The point is in view coordinates, and the
     * line's path and region are built with the same scale and offset as onDraw. Overlapping lines
     * under one tap all flip.
     */
    public final void checkLineAt(float x, float y) {
        Log.i("CustomPaintView", "onSingleTapConfirmed  " + x + "  " + y);
        for (ResultData.Lines l : wrapData.result.lines) {
            Path path = l.getRect(wrapData.imageH, wrapData.hDivW, getMeasuredWidth(), wrapData.myScale, wrapData.leftTop.x, wrapData.leftTop.y);
            Region region = l.getRegion(wrapData.imageH, wrapData.hDivW, getMeasuredWidth(), wrapData.myScale, wrapData.leftTop.x, wrapData.leftTop.y);
            Region clip = new Region();
            // The path is clipped to the line's region so the int point test matches the drawn
            // shape, not just its bounding box.
            clip.setPath(path, region);
            boolean isCheck = clip.contains((int) x, (int) y);
            if (isCheck) {
                l.checked = !l.checked;
                invalidate();
            } else if (isCheck) {
                l.checked = !l.checked;
            }
        }
    }

    /**
     * Installs all gesture handling. The constructors call it, so the detectors exist before the
     * first touch event.
     */
    public final void initGestures() {

            // Deferred with post because the constructor runs before any child views have been
            // added to this layout, so j8 would not be found yet.
            post(() -> {
                View view = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j8);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyTextState(CustomPaintView.this, !allChecked);
                    }
                });
            });

        // 缩放手势检测器
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Pivot and start scale are fixed for the whole pinch, so the result depends on
                // the total pinch amount, not the event rate.
                startScale = wrapData.myScale;
                pivotPoint = wrapData.leftTop;
                scaleOffset = 0;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleOffset += (detector.getScaleFactor() - 1.0f);
                // Clamped to 1..20. Example: startScale 1 and three events with factor 1.1 give an
                // offset of 0.3 and a scale of 1.3.
                float scale = (float) Math.max(1, Math.min(startScale + scaleOffset, 20));
                wrapData.myScale = scale;

                // Keep the scaled image covering the view horizontally
                double width = getMeasuredWidth();
                double minX = scale == 1.0 ? 0.0 : width - scale * width;
                // Zooms about the horizontal centre and keeps the offset between minX and 0.
                // Example: width 1000, pivot x 0 and scale 1 → 1.3 give 0 - 0.3 * 500 = -150,
                // inside minX = -300.
                float offX = (float) Math.max(Math.min(pivotPoint.x - (scale - startScale) * width / 2.0, 0.0), minX);
                float offY = DialogStyler.calcScaledY(startScale, wrapData.imageW, scale, pivotPoint.y, getMeasuredWidth(), getMeasuredHeight());
                wrapData.leftTop = new Point2F(offX, offY);
                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });

        GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only two-finger scrolls pan. With one finger this returns false, so onTouchEvent
                // goes on to draw the checking stroke.
                if (e2.getPointerCount() != 2) return false;
                ResultScanData data = wrapData;
                if (data == null) return false;

                float offX = DialogStyler.calcOffsetX(distanceX, data.myScale, getMeasuredWidth(), wrapData.leftTop.x);
                float offY = DialogStyler.calcOffsetY(wrapData.imageW, data.myScale, distanceY, wrapData.leftTop.y, getMeasuredWidth(), getMeasuredHeight());
                data.leftTop = new Point2F(offX, offY);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP && e.getPointerCount() == 1) {
                    float x = e.getX();
                    float y = e.getY();
                    checkLineAt(x, y);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // onDoubleTapEvent receives the second tap of a double tap instead of
                // onSingleTapUp, so handling its ACTION_UP lets that tap toggle a line too.
                if (e.getAction() == MotionEvent.ACTION_UP && e.getPointerCount() == 1) {
                    float x = e.getX();
                    float y = e.getY();
                    checkLineAt(x, y);
                }
                return super.onDoubleTapEvent(e);
            }
        };
        gestureDetector = new GestureDetector(getContext(), onGestureListener);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // After every layout, for example a height change made by DragView, the current
                // offset is passed through the scroll helpers with zero movement, so it is
                // re-evaluated against the new measured size.
                ResultScanData data = wrapData;
                if (data == null) return;
                float offX = DialogStyler.calcOffsetX(0, data.myScale, getMeasuredWidth(), wrapData.leftTop.x);
                float offY = DialogStyler.calcOffsetY(wrapData.imageW, data.myScale, 0, wrapData.leftTop.y, getMeasuredWidth(), getMeasuredHeight());
                data.leftTop = new Point2F(offX, offY);
            }
        });
    }

    @Override
    public final void invalidate() {
        super.invalidate();
        if(wrapData!=null&& boundView!=null) {
            String old = boundView.getText().toString();
            List<ResultData.Lines> lines = wrapData.result.lines;
            StringBuilder sb = new StringBuilder();
            for (ResultData.Lines l : lines) {
                if (l.checked) {
                    sb.append(l.text);
                    sb.append("\n");
                }
            }
            String newS = sb.toString();
            // Text is set and the device vibrates for 50 ms only when the joined text differs, so
            // redraws that leave the selection unchanged stay silent.
            if (!old.equals(newS)) {
                LogFacade.debugObject("invalidate");
                boundView.setText(newS);
                ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);

            }

        }
    }

    /**
     * The current finger stroke. onTouchEvent builds it, onDraw draws it with borderPaint, and it
     * is reset on down and up.
     */
    public final Path drawPath = new Path();

    @Override
    public final void onDraw(Canvas canvas) {
        Log.i("CustomPaintView", "onDraw");
        super.onDraw(canvas);
        ResultScanData wrapData = this.wrapData;
        if (wrapData == null) return;
        // Paints are created on the first draw that has data, and the skin colours are read
        // through the view's context.
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint = new Paint(Paint.DITHER_FLAG);
            textPaint.setColor(Color.BLACK);
            textPaint.setStrokeWidth(1);
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.setTextSize(24);
        }
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint = new Paint(Paint.DITHER_FLAG);
            borderPaint.setColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function"));
            borderPaint.setStyle(Paint.Style.STROKE);//不填充矩形
            borderPaint.setStrokeWidth(DialogStyler.dpToPx(getContext(), 5
            ));
            borderPaint.setAntiAlias(true);
            borderPaint.setDither(true);
        }

        if (bgPaint == null) {
            bgPaint = new Paint();
            bgPaint.setColor(Color.WHITE);
        }
        if (checkedPaint == null) {
            checkedPaint = new Paint();
            checkedPaint.setColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function_trans_50"));
            checkedPaint.setStyle(Paint.Style.FILL);
        }
        if (uncheckedPaint == null) {
            uncheckedPaint = new Paint();
            uncheckedPaint.setColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function_pressed"));
            uncheckedPaint.setStyle(Paint.Style.STROKE);
            uncheckedPaint.setStrokeWidth(2);
        }


        double drawW = wrapData.myScale;
        double left = wrapData.leftTop.x;
        double right = left + drawW * canvas.getWidth();

        double top = wrapData.leftTop.y;
        // The image is myScale times the canvas width wide, and its height is that width times
        // wrapData.imageW. Example: canvas 1000, scale 2, imageW 1.5 → 2000 by 3000 from leftTop.
        double bottom = top + drawW * canvas.getWidth() * wrapData.imageW;

        RectF dst = new RectF((float) (left), (float) (top), (float) (right), (float) (bottom));
        canvas.drawRect(dst, bgPaint);
        // The source rectangle is built from imageH and hDivW, and the bitmap is stretched into
        // dst.
        Rect srcRect = new Rect(0, 0, (int) wrapData.imageH, (int) wrapData.hDivW);
        canvas.drawBitmap(wrapData.image, srcRect, dst, bgPaint);


        for (ResultData.Lines l : wrapData.result.lines) {
            Path path = l.getRect(wrapData.imageH, wrapData.hDivW, canvas.getWidth(), drawW, left, top);
            if (l.checked) {
                canvas.drawPath(path, checkedPaint);
            } else {
                canvas.drawPath(path, uncheckedPaint);
            }
        }

        // Fills from the canvas bottom down to the image bottom with white, then draws the stroke
        // on top of everything.
        Rect rb = new Rect(0, canvas.getHeight(), (int) right, (int) bottom);
        canvas.drawRect(rb,  bgPaint);
        canvas.drawPath(drawPath, borderPaint);
    }

    /**
     * Zero means not yet set. The first measure sets it to 2/3 of the width (1080 → 720), and
     * DragView overwrites it to resize the view.
     */
    public int fixedHeight = 0;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (fixedHeight == 0) fixedHeight = MeasureSpec.getSize(widthMeasureSpec) * 2 / 3;
        // The height spec from the parent is always replaced by an exact fixedHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
    }

    public CustomPaintView(Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
        initGestures();
    }

    public CustomPaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper());
        initGestures();
    }

    public CustomPaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler(Looper.getMainLooper());
        initGestures();
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // The scale detector sees every event first. While a pinch is running, nothing else runs,
        // so pinches never draw strokes or toggle lines.
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) return true;
        if (!scaleDetector.isInProgress() && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Events that neither detector consumed drive the checking stroke.
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                drawPath.reset();
                drawPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // The previous point serves as the control point, which smooths the stroke
                    // between move samples.
                    drawPath.quadTo(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;
                    Paint strokePaint = new Paint();
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setStrokeWidth(DialogStyler.dpToPx(getContext(), 5));
                    for (ResultData.Lines l : wrapData.result.lines) {
                        Path path = l.getRect(wrapData.imageH, wrapData.hDivW, getMeasuredWidth(), wrapData.myScale, wrapData.leftTop.x, wrapData.leftTop.y);
                        Path dst = new Path();
                        // Path.op changes its receiver, so intersect the stroke's filled outline
                        // and keep drawPath intact. A stroke only ever checks lines, never unchecks them.
                        strokePaint.getFillPath(drawPath, dst);
                        dst.op(path, Path.Op.INTERSECT);
                        if (!dst.isEmpty()) l.checked = true;
                    }
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                // Clearing the stroke on lift removes its border from the next draw, while the
                // lines it checked stay checked.
                drawPath.reset();
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Redraws at once, which also refreshes the bound text if a TextView is already bound.
     */
    public void setWrapData(ResultScanData data) {
        this.wrapData = data;
        invalidate();
    }

    /**
     * Only stores the TextView; its text is filled on the next invalidate.
     */
    public void setBind(TextView textView) {
        boundView = textView;
    }
}
