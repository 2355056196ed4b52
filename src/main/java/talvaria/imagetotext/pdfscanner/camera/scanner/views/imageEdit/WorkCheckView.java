/*
 * Shows a ScanWorkData image that can be pinch-zoomed between 1 and 20 times and panned with two
 * fingers, and marks each WorkCheckBean item on it. An error item gets an error icon stretched
 * over its rectangle; any other item gets a check icon beside it. Gestures write myScale and
 * leftTop back into wrapData, and onDraw and handleTap both turn each item into screen coordinates
 * through getRect using that scale and offset, so hit areas follow the drawing. Tapping an error
 * item reports it to ItemClickListener. showTip marks a selected item with a circle and text and
 * switches the view height between a third of the screen and the screen minus 210dp.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit;

import app.async.StringUtils;

import app.util.BitmapUtils;

import scan.model.Point2F;
import scan.model.ScanWorkData;

import ui.DialogStyler;

import app.log.LogFacade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.WorkCheckBean;

import com.me.maccount.R;

import java.util.List;

public class WorkCheckView extends LinearLayout {
    public  Paint highlightPaint;
    public  Paint fillPaint;


    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public ScanWorkData wrapData;

    /**
     * Snapshot taken at pinch start; onScale always computes from these values, not from the
     * previous frame's scale and offset.
     */
    public double baseScale = 0;
    public Point2F baseOffset;


    public Bitmap checkIcon;
    public Bitmap errorIcon;



    /**
     * Zero means onMeasure still has to compute the starting height; updateViewHeight overwrites
     * it.
     */
    public int viewHeight = 0;

    public String tipText = ""; // 要显示的提示文字
    /**
     * -1 means no tip is drawn. expanded is true once a selection has switched the view to a third
     * of the screen.
     */
    public int selectedIndex = -1;
    public boolean expanded = false;
    /**
     * Sum of (factor - 1) over the pinch: factors 1.1 and 1.1 give 0.2, so from baseScale 1 the
     * scale becomes 1.2, not the 1.21 that multiplying would give.
     */
    public float scaleDelta = 0;

    public ItemClickListener itemClickListener = null;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public WorkCheckView(Context context) {
        super(context);
        initGestureDetectors();
    }

    public WorkCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestureDetectors();
    }

    public WorkCheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetectors();
    }

    public final void initGestureDetectors() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Capture scale baseline only at the beginning
                baseScale = wrapData.myScale;
                baseOffset = wrapData.leftTop;
                scaleDelta = 0;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Apply and SAVE scale continuously
                float factor = detector.getScaleFactor();

                scaleDelta += factor - 1.0f;

                // Clamp the scale between 1 and 20
                float newScale = (float) Math.max(1, Math.min(baseScale + scaleDelta, 20));
                wrapData.myScale = newScale;

                double base = baseScale;
                double target = newScale;


                int viewWidth = getMeasuredWidth();
                float bx = baseOffset.x;

                // ext is the most negative allowed x: width 1000 at target 2 gives 1000 - 2000 =
                // -1000, so the image's right edge cannot move past the view's right edge. At
                // target 1 both bounds are 0.
                double ext =  0;
                if(target != 1){
                    ext = viewWidth - viewWidth * target;
                }

                // Shifts left by half the added width so zoom grows around the middle: base 1,
                // target 2, bx 0 and width 1000 give -500, which lies inside [-1000, 0].
                float px = (float) Math.max(Math.min(bx - (viewWidth * (target - base) / 2), 0), ext);

                double base2 = baseScale;
                float target2 = newScale;

                float by = baseOffset.y;

                // Vertical offset is derived from the same baseline scale and offset, plus the
                // image ratio and both view sizes.
                float py = DialogStyler.calcScaledY(base2,wrapData.hDivW,target2,by,getMeasuredWidth(),getMeasuredHeight());
                Point2F newLeftTop = new Point2F(px,py);
                wrapData.leftTop = newLeftTop;

                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });


        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Only two-finger drags pan; one-finger scrolls return false and reach the switch
                // in onTouchEvent.
                if (e2.getPointerCount() != 2) return false;
                float x = DialogStyler.calcOffsetX(dx,wrapData.myScale,getMeasuredWidth(), wrapData.leftTop.x);

                float y = DialogStyler.calcOffsetY(wrapData.hDivW,wrapData.myScale,dy,wrapData.leftTop.y,getMeasuredWidth(),getMeasuredHeight());
                Point2F newLeftTop = new Point2F(x,y);
                wrapData.leftTop = newLeftTop;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap and the second tap of a double tap both reach handleTap, so a
                // double tap on an error item reports it twice.
                if (e.getAction() == MotionEvent.ACTION_UP && e.getPointerCount() == 1) {
                    float x = e.getX();
                    float y = e.getY();
                    handleTap(x, y);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP && e.getPointerCount() == 1) {
                    float x = e.getX();
                    float y = e.getY();

                    handleTap(x, y);
                }
                return super.onDoubleTapEvent(e);
            }
        });

        // Refits leftTop at the current scale after every layout pass, with zero movement; no
        // redraw is requested here.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (wrapData == null) return;
                float x = DialogStyler.calcOffsetX(0,wrapData.myScale,getMeasuredWidth(), wrapData.leftTop.x);

                float y = DialogStyler.calcOffsetY(wrapData.hDivW,wrapData.myScale,0,wrapData.leftTop.y,getMeasuredWidth(),getMeasuredHeight());
                Point2F newLeftTop = new Point2F(x,y);
                wrapData.leftTop = newLeftTop;
            }
        });
    }



    @Override
    public final void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        Log.i("CustomPaintView", "onDraw");
        super.onDraw(canvas);

        if (wrapData == null) return;

        if (fillPaint == null){
            fillPaint = new Paint();
            fillPaint.setColor(Color.WHITE);
        }
        if(highlightPaint == null){
            highlightPaint = new Paint();
        }

        // Both icons are decoded from resources again on each draw, replacing the previous bitmaps
        // in these fields.
        checkIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.iv_right);
        errorIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.iv_work_check_error);

        double sScale = wrapData.myScale;
        Point2F newLeftTop = wrapData.leftTop;

        // Image size follows the zoom: a 1080 px canvas at scale 2 with hDivW 1.5 gives 2160 by
        // 3240, drawn from leftTop.
        double ww = sScale * (double) canvas.getWidth();
        double hh = sScale * (double) canvas.getWidth() * wrapData.hDivW;

        RectF rect = new RectF(
                newLeftTop.x,
                newLeftTop.y,
                (float) (newLeftTop.x + ww),
                (float) (newLeftTop.y + hh)
        );

        canvas.drawRect(rect, fillPaint);
        Rect src = new Rect(0,0,(int)wrapData.imageW,(int)wrapData.imageH);
        canvas.drawBitmap(wrapData.image,src,rect,fillPaint);

        for (int i = 0; i < wrapData.items.size(); i++) {
            WorkCheckBean item = wrapData.items.get(i);
            // 目标区域（你可以自定义）
            Rect rectTmp = item.getRect(
                    wrapData.imageW,
                    wrapData.imageH,
                    canvas.getWidth(),
                    sScale,
                    newLeftTop.x,
                    newLeftTop.y
            );

            // An error icon is stretched to the item rectangle exactly. A check icon is a square
            // of 30 times the scale, placed at the rectangle's right edge at a height given by
            // StringUtils.rangeOffset.
            if (item.isError()) {
                int scaleW = rectTmp.right - rectTmp.left;
                int scaleH = rectTmp.bottom - rectTmp.top;
                Bitmap icon = BitmapUtils.scale(errorIcon,scaleW,scaleH);
                canvas.drawBitmap(icon,
                        rectTmp.left,
                        rectTmp.top,
                        fillPaint);
            } else {
                Bitmap icon = BitmapUtils.scale(checkIcon,(float) (30 * sScale),(float) (30 * sScale));
                canvas.drawBitmap(icon,
                        rectTmp.right,
                        StringUtils.rangeOffset(rectTmp.bottom,rectTmp.top,2,rectTmp.top),
                        fillPaint);
            }

            // The tip circle has radius 20 times the scale and is centered over the item, one
            // radius above its top edge; at scale 1 the center is 20 px above the rectangle. The
            // text size equals the radius.
            if(selectedIndex != -1 && selectedIndex == i){
                highlightPaint.setColor(getResources().getColor(R.color.colorPrimary));
                // The width is halved with integer division because Rect fields are ints.
                float centerX = rectTmp.right - (rectTmp.right - rectTmp.left) / 2;
                float radius = (float)(sScale * 20);
                canvas.drawCircle(centerX,rectTmp.top - radius,radius,highlightPaint);


                highlightPaint.setColor(getResources().getColor(R.color.black));
                highlightPaint.setTextSize(radius);
                canvas.drawText(tipText,centerX - radius / 4,rectTmp.top - radius / 2,highlightPaint);
            }


        }

    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight == 0) {
            // The starting height is the same as updateViewHeight(true): for a 2400 px screen
            // where 210dp converts to 630 px, it is 1770.
            int totalHeight = getResources().getDisplayMetrics().heightPixels - DialogStyler.dpToPx(getContext(),210);
            viewHeight = totalHeight;
        }
        int customHeightSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, customHeightSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) return true;
        if (!scaleDetector.isInProgress() && gestureDetector.onTouchEvent(event)) return true;
        float x = event.getX();
        float y = event.getY();
        // These cases only trigger redraws; panning, zooming and taps are handled by the detectors
        // above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
        }
        return true;
    }

    /**
     * The offset is kept as supplied until the next layout pass refits it.
     */
    public void setWrapData(ScanWorkData wrapData) {
        this.wrapData = wrapData;
        invalidate();
    }

    public final void handleTap(float x, float y) {
        Log.i("CustomPaintView", "onSingleTapConfirmed  " + x + "  " + y);

        if (wrapData == null) return;
        List<WorkCheckBean> list = wrapData.items;
        for (int i = 0; i < list.size(); i++) {
            WorkCheckBean d = list.get(i);
            // Rectangles are rebuilt with the current scale and offset. Android's Rect.contains
            // excludes the right and bottom edges.
            Rect rect = d.getRect(
                    wrapData.imageW,
                    wrapData.imageH,
                    (double) getMeasuredWidth(), wrapData.myScale ,wrapData.leftTop.x,wrapData.leftTop.y
                    );
            if (rect.contains((int)x,(int)y)) {
                if(itemClickListener != null){
                    // Only error items are reported. The loop continues, so overlapping error
                    // rectangles each fire the listener.
                    if(d.isError()){
                        itemClickListener.onItemClick(i,d);
                    }
                }
            }

        }
    }





    //tip
    public final void showTip(int index, String tipText) {
        // wrapData must be set before this is called, since it is read right away.
        LogFacade.debugObject("myScale: " + wrapData.myScale);
        this.selectedIndex = index;
        this.tipText = tipText;
        requestLayout();
        // Clearing (-1) resets the scale to 1 and restores the tall height. Clearing also sets
        // expanded back to false, so the next selection shrinks the view again.
        if(index != -1){
            if(!expanded){
                updateViewHeight(false);
                expanded = true;
            }
        }else{
            // Only myScale is reset here; leftTop stays as it was until the layout listener
            // recomputes it at scale 1 after the relayout.
            wrapData.myScale = 1;
            updateViewHeight(true);
            expanded = false;
        }


    }

    /**
     * The parameter hides the field of the same name, which this method leaves unchanged. On a
     * 2400 px screen false gives 800 px, and true gives 2400 minus the pixel value of 210dp.
     */
    public final void updateViewHeight(boolean expanded) {
        int other = DialogStyler.dpToPx(getContext(),210) ;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int _1_3 = dm.heightPixels / 3;
        int expandedHeight = dm.heightPixels - other;
        viewHeight = expanded ? expandedHeight : _1_3;
        requestLayout();
    }


    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }



    /**
     * Called only for error items whose rectangle contains the tap, with the item's list index.
     */
    public interface ItemClickListener{
        void onItemClick(int index, WorkCheckBean bean);
    }

}
