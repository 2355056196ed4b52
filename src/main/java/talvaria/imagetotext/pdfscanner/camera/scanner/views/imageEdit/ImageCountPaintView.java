/*
 * Draws a CountMainData image across the full view width, offset by its leftTop point, and lays
 * numbered filled circles over it, one for each CountData in resultData. Taps go through the
 * GestureDetector to toggleCountAt, which adds a circle in mode 1 or removes the tapped one in
 * mode 2. Two-finger drags move leftTop to pan the image. A global layout listener recomputes
 * leftTop after each layout pass. Every invalidate also reports the current circle count to the
 * CountChangeListener, so setWrapData must supply data before any touch or listener is used.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit;

import scan.model.Point2F;

import scan.model.CountMainData;

import ui.DialogStyler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.CountData;

import com.me.maccount.R;

import java.util.List;

public class ImageCountPaintView extends LinearLayout {
    /**
     * Previous touch point, used as the control point for quadTo while one finger moves; path is
     * reset on down and up.
     */
    public float lastX, lastY;
    public final Path path = new Path();

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    /**
     * Marker x/y in resultData are stored relative to leftTop, so changing leftTop moves the image
     * and all circles together.
     */
    public CountMainData wrapData;


    /**
     * These three paints stay null until the first onDraw with data, which creates them.
     */
    public Paint backgroundPaint;
    public Paint textPaint;

    public  Paint fillPaint ;



    public CountChangeListener countChangeListener;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    public void setOnCountChangeListener(CountChangeListener countChangeListener){
        this.countChangeListener = countChangeListener;
    }




    public int mode = 1;//1 for add  2 for remove


    public ImageCountPaintView(Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
        initGestureDetectors();
    }

    public ImageCountPaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper());
        initGestureDetectors();
    }

    public ImageCountPaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler(Looper.getMainLooper());
        initGestureDetectors();
    }

    public final void initGestureDetectors() {
        // Both callbacks return true, so a pinch is consumed and onTouchEvent stops early while it
        // runs, but the drawing scale stays fixed at 1.0.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                Point2F p = wrapData.leftTop;

                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });


        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Only two-finger drags pan; a one-finger scroll returns false, so onTouchEvent
                // falls through to its own switch.
                if (e2.getPointerCount() != 2) return false;
                CountMainData main = wrapData;
                if (main == null) return false;
                // Scale 1.0 is passed to match onDraw, which always draws the image at exactly the
                // canvas width.
                float x = DialogStyler.calcOffsetX(dx,1.0,getMeasuredWidth(), wrapData.leftTop.x);
                float y = DialogStyler.calcOffsetY(wrapData.hDivW,1.0,dy,wrapData.leftTop.y,getMeasuredWidth(),getMeasuredHeight());
                Point2F newLeftTop = new Point2F(x,y);
                main.leftTop = newLeftTop;
                invalidate();
                return true;

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // For a double tap, GestureDetector sends the first tap's up here and the second
                // tap's up to onDoubleTapEvent, so both taps toggle; in add mode the second tap
                // usually lands on the circle just added and changes nothing.
                if (e.getAction() == MotionEvent.ACTION_UP && e.getPointerCount() == 1) {
                    float x = e.getX();
                    float y = e.getY();
                    toggleCountAt(x, y);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP && e.getPointerCount() == 1) {
                    float x = e.getX();
                    float y = e.getY();
                    toggleCountAt(x, y);
                }
                return super.onDoubleTapEvent(e);
            }
        });



        // Runs after each layout pass with zero movement so leftTop is refit to the new measured
        // size; it does not invalidate, so the next draw picks it up.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CountMainData main = wrapData;
                if (main == null) return;
                float x = DialogStyler.calcOffsetX(0,1.0,getMeasuredWidth(), wrapData.leftTop.x);
                float y = DialogStyler.calcOffsetY(wrapData.hDivW,1.0,0,wrapData.leftTop.y,getMeasuredWidth(),getMeasuredHeight());
                Point2F newLeftTop = new Point2F(x,y);
                main.leftTop = newLeftTop;



            }
        });


    }







    /**
     * Every redraw request, whether from setWrapData, a tap, a move or a pan, also notifies the
     * listener with resultData.size(); wrapData must be non-null whenever a listener is set.
     */
    @Override
    public final void invalidate() {
        super.invalidate();
        if (countChangeListener != null){
            countChangeListener.onChange(wrapData.resultData.size());
        }
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a re-attach from registering the listener twice, since the
        // initializer already added it once.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (wrapData == null) return;
        Log.i("ImageCountPaintView",""+wrapData.resultData.size());

        if (backgroundPaint == null ){
             backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.WHITE);
        }

        if(fillPaint == null){
             fillPaint = new Paint();
            fillPaint.setColor(getContext().getResources().getColor(R.color.colorPrimary));
            fillPaint.setStyle(Paint.Style.FILL);

        }

        if(textPaint == null){
             textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(40);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }


        Point2F newLeftTop = wrapData.leftTop;

        // Height follows the image ratio: a 1080 px canvas with hDivW 0.75 gives an 810 px tall
        // rectangle starting at leftTop.
        double ww = 1 * (double) canvas.getWidth();
        double hh = 1 * (double) canvas.getWidth() * wrapData.hDivW;

        RectF rect = new RectF(
                newLeftTop.x,
                newLeftTop.y,
                (float) (newLeftTop.x + ww),
                (float) (newLeftTop.y + hh)
        );




        canvas.drawRect(rect, backgroundPaint);
        // The source covers imageW by imageH, so that region of the bitmap is stretched to fill
        // the whole destination rectangle.
        Rect src = new Rect(0,0,(int)wrapData.imageW,(int)wrapData.imageH);
        canvas.drawBitmap(wrapData.image,src,rect,backgroundPaint);

        for(int i=0;i < wrapData.resultData.size();i++){
            CountData d = wrapData.resultData.get(i);

            // Radius is half the smaller side; circles added by taps are 70 in both size
            // arguments, giving a radius of 35.
            int radius = (int)(Math.min(d.w,d.h) / 2f);
            int po_x = (int)(d.x + newLeftTop.x);
            int po_y = (int)(d.y + newLeftTop.y);

            RectF panRectF = new RectF(
                    po_x - radius,
                    po_y - radius,
                    po_x + radius,
                    po_y + radius
            );
            canvas.drawOval(panRectF,fillPaint);



            // ascent is negative, so for example ascent -37 and descent 10 give -27, and the
            // baseline lands 13.5 px below the center, which centers the digits vertically.
            float textHeight = textPaint.descent() + textPaint.ascent();
            float yBaseline = po_y - textHeight/2f;

            // Labels are 1-based list positions, so removing a circle renumbers every circle after
            // it.
            String t = ""+(i+1);

            canvas.drawText(t,po_x,yBaseline,textPaint);

        }

    }


    public int fixedHeight = 0;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed once to two thirds of the width
        if (fixedHeight == 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // Integer math: a 1080 px width gives 720. The value is kept, so a later width change
            // does not change the height.
            fixedHeight = widthSize * 2 / 3;
        }
        int customHeightSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, customHeightSpec);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first; while a pinch is in progress nothing reaches
        // the gesture detector or the switch below.
        scaleDetector.onTouchEvent(event);

        if (scaleDetector.isInProgress()) return true;
        if (!scaleDetector.isInProgress() && gestureDetector.onTouchEvent(event)) return true;

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    path.quadTo(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;

                    CountMainData main = wrapData;
                    if (main != null) {
                        for (CountData item : main.resultData) {
                        }
                    }
                    // Redrawing on every move also calls the count listener once per move event.
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                path.reset();
                invalidate();
                break;
        }

        return true;
    }

    /**
     * leftTop is kept as supplied until the next layout pass refits it.
     */
    public void setWrapData(CountMainData wrapData) {
        this.wrapData = wrapData;
        invalidate();
    }

    // Removes the tapped marker in remove mode, or adds a new one in add mode
    public final void toggleCountAt(float x, float y) {
        Log.i("ImageCountPaintView", "onSingleTapConfirmed  " + x + "  " + y);

        int countIndex = -1;
        List<CountData> list = wrapData.resultData;
        for (int i = 0; i < list.size(); i++) {
            CountData data = list.get(i);

            int radius = (int) (Math.min(data.w, data.h) / 2F);
            int po_x = (int) (data.x + wrapData.leftTop.x);
            int po_y = (int) (data.y + wrapData.leftTop.y);

            // Squared integer distance against squared radius: a tap at (100,100) with a center at
            // (120,110) and radius 35 gives 400 + 100 = 500 ≤ 1225, a hit.
            int dis = (int) x - po_x;
            int disY = (int) y - po_y;

            if (dis * dis + disY * disY <= radius * radius) {
                // The loop does not stop at the first hit, so when circles overlap, the
                // highest-numbered one (drawn last, on top) is chosen.
                countIndex = i;
            }
        }

        // A hit in add mode or a miss in remove mode changes nothing and skips invalidate, so the
        // listener is not called.
        if (countIndex != -1) {
            if (mode == 2) {
                list.remove(countIndex);
                invalidate();
            }
        } else {
            if (mode == 1) {
                // The tap is stored relative to leftTop, and onDraw adds leftTop back when it
                // draws markers.
                CountData cData = new CountData(70, x - wrapData.leftTop.x , y - wrapData.leftTop.y ,70);
                list.add(cData);
                invalidate();
            }
        }
    }

    /**
     * The position is stored as the mode unchanged; only 1 and 2 have an effect in toggleCountAt,
     * and any other value makes taps do nothing.
     */
    public void setType(int position) {
        this.mode = position;
    }

    /**
     * Receives the circle count after each invalidate of the view.
     */
    public interface CountChangeListener{
        void onChange(int count);
    }

}
