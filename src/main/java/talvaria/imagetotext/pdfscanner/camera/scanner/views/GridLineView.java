/*
 * Draws a rule-of-thirds grid of white 2 px lines over the view, and redraws it after every layout
 * pass so the lines follow size changes.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class GridLineView extends View {
    public final int columns = 3;
    public final int rows = 3;

    public GridLineView(Context context) {
        super(context);
    }

    public GridLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Forces a redraw so the lines match the new bounds.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint shadowPaint=new Paint();
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setStrokeWidth(2);
        shadowPaint.setStyle(Paint.Style.STROKE);

        // Each cell size is the integer third of its side, and a side under 3 px gives 0 so
        // nothing is drawn. Example: 300 by 600 gives 100 by 200 cells, counts of 3 and 3,
        // vertical lines at x 100 and 200, and horizontal lines at y 200 and 400.
        int cellWidth = getWidth() / columns;
        int cellHeight = getHeight() / rows;
        if (cellWidth == 0 || cellHeight == 0) {
            return;
        }
        int horizontalCount = getWidth() / cellWidth;
        int verticalCount = getHeight() / cellHeight;

        for (int i = 1; i < horizontalCount; i++) {
            float startX = (float) (cellWidth * i);
            canvas.drawLine(startX, 0f, startX, (float) getHeight(), shadowPaint);
        }

        for (int i = 1; i < verticalCount; i++) {
            float startY = (float) (cellHeight * i);
            canvas.drawLine(0f, startY, (float) getWidth(), startY, shadowPaint);
        }
    }
}
