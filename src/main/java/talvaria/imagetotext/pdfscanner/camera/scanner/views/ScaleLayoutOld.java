package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The layout scales itself by two-finger spread. It ignores all touches until setIsCanTouch(true)
 * is called.
 */
public class ScaleLayoutOld extends RelativeLayout implements View.OnTouchListener {
    public boolean canTouch = false; // 是否允许触摸
    public int finger_num = 2; // 触摸点的个数，一个手指头为 1，两个为 2  init value
    public double beforeLenght = 0.0d; // 两触点距离

    public ScaleLayoutOld(Context context) {
        this(context, null);
    }

    public ScaleLayoutOld(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleLayoutOld(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // All touches on this view itself are consumed.
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        //判断是否可以触摸
        if (!canTouch) {
            // While touch is disabled, neither this view nor its children get the event.
            return false;
        }


        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                // finger_num counts pointers down: reset to 1 on the first down, raised and
                // lowered by the other pointers, and set to 0 on the final up.
                finger_num = 1;
                ev.getX();
                ev.getY();
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                beforeLenght = getPinchSpacing(ev);
                finger_num++;
                break;
            // 副点松开
            case MotionEvent.ACTION_POINTER_UP:
                finger_num--;
                break;
            // 主点松开
            case MotionEvent.ACTION_UP:
                finger_num = 0;
                break;
            // 触点移动
            case MotionEvent.ACTION_MOVE:
                if (finger_num == 2) {
                    // The new scale is the spread change as a fraction of the width, added to the
                    // current scale. With width 1000 and fingers 300 px farther apart than at the
                    // previous move (or the second press), scale 1 becomes 1.3. It is applied only inside (1, 8), snapped
                    // to 1 below that, and left unchanged at 8 or more.
                    double gapLenght2 = getPinchSpacing(ev) - beforeLenght;
                    beforeLenght = getPinchSpacing(ev);
                    double f = getScaleX();
                    float F = (float) (gapLenght2 / this.getWidth() + f);
                    if ((F > 1) && (F < 8)) {
                        this.setScale(F);
                    }
                    if (F < 1) {
                        this.setScale(1);
                    }
                    // 返回
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 计算两个手指间的距离
     */
    public static double getPinchSpacing(MotionEvent event) {
        // Returns 0 unless exactly two pointers are down.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(y * y + x * x);
        } else {
            return 0;
        }
    }

    /**
     * 设置是否允许触摸
     */
    public void setIsCanTouch(boolean boo) {
        this.canTouch = boo;
        // Every toggle resets the zoom to 1.
        this.setScale(1);
    }

    /**
     * 设置缩放 scale
     */
    public void setScale(float f) {
        this.setScaleX(f);
        this.setScaleY(f);
        float mPivotX = this.getWidth() / 2f;
        float mPivotY = this.getHeight() / 2f;
        this.setPivotX(mPivotX);
        this.setPivotY(mPivotY);
    }
}
