package indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.wang.avi.Indicator;

/**
 * The exam paper page's loading spinner: an arc of a quarter turn that goes round as the progress
 * runs from 0 to 1.
 */
public class SpinnerIndicator extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        Rect b = getBounds();
        float stroke = Math.max(2f, b.width() / 10f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(b.left + stroke, b.top + stroke, b.right - stroke, b.bottom - stroke);
        canvas.drawArc(oval, progress * 360f, 90f, false, paint);
    }
}
