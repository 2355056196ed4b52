/*
 * Draws a print sheet 1795 by 1205 units in size: a white page holding as many gradient-filled
 * cells as fit inside a 100-unit margin, each overlaid with the ic_grid image, plus cut guide
 * lines when there is more than one cell. initView sets the page size, a scale that fits the page
 * width to the screen, and the paints. onDraw applies scaleMatrix so the sheet shows at screen
 * size. getImage resets that matrix to 1 to render the sheet at full size into a bitmap.
 */
package com.module.zjz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.LogFacade;

public class ZjzGridViewBak extends View {

    public ZjzGridViewBak(@NonNull Context context) {
        super(context);
        initView();
    }

    public ZjzGridViewBak(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Start and end colours of each cell's gradient, which runs from the top-left corner to the
     * bottom-right corner.
     */
    public int gradientEndColor;
    public int gradientStartColor;
    public Paint linePaint;
    public Paint fillPaint;
    public Bitmap gridBitmap;
    /**
     * Ratio of screen width to pageWidth, applied on both axes through scaleMatrix.
     */
    public float scale;
    public int pageWidth;
    public int pageHeight;
    /**
     * Cell size in page units, used by computeGridLayout and onDraw; at 0 every cell collapses to
     * a point.
     */
    public int cellHeight;
    public int cellWidth;
    public Matrix scaleMatrix;

    public final void initView() {
        linePaint = new Paint();
        // These logs run before the fields below are assigned, so they print default zeros.
        LogFacade.debugObject("scaleX: " + scale);
        LogFacade.debugObject("scaleY: 0.0");
        LogFacade.debugObject("pageW: " + pageWidth);
        LogFacade.debugObject("pageH: " + pageHeight);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        pageWidth = 1795;
        // With a 1080-pixel-wide screen, scale = 1080 / 1795 ≈ 0.6017, so the page is shown 1080
        // pixels wide.
        scale = screenWidth / (float) pageWidth;
        pageHeight = 1205;
        gridBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_grid);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        scaleMatrix = matrix;
        fillPaint = new Paint();
        // The shader set in onDraw replaces the colour for cell fills.
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    // Returns {cells per row, rows} that fit into the given area
    public final int[] computeGridLayout(float width, float height) {
        // Cells sit 60 units apart and nextX is the left edge of the next cell. Example: width
        // 1595, height 1005, cells 400 by 300. The fourth cell would end at 1780, so a row holds
        // 3. A second row ends at 660 and a third would end at 1020, so x reaches 5 and (5 + 1) /
        // 2 gives {3, 2}. A cell larger than the area still yields {1, 1}.
        float gap = 60f;
        int rows = 1,  x = 0;
        float nextX = 0f, y = 0f;
        float currentWidth = cellWidth;
        float currentHeight = cellHeight;

        while (true) {
            nextX = nextX + currentWidth + gap;
            if (nextX + currentWidth > width) {
                y = y + currentHeight + gap;
                if (y + currentHeight > height) {
                    // x counts placed cells minus one, and every row holds the same number, so
                    // dividing by rows gives the row length.
                    int cols = (x + 1) / rows;
                    return new int[]{cols, rows};
                }
                rows++;
                nextX = 0f;
            }
            x++;
        }
    }

    public Bitmap getImage() {
        // Drawing at scale 1 makes the full-size sheet fill the 1795 by 1205 bitmap; the screen
        // scale is restored afterwards.
        scaleMatrix.setScale(1.0f, 1.0f);
        invalidate();
        Bitmap bitmap = Bitmap.createBitmap(1795, 1205, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        scaleMatrix.setScale(scale, scale);
        invalidate();
        return bitmap;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the page height at screen scale, for example 1205 × 0.6017 ≈ 725 pixels.
        setMeasuredDimension(widthMeasureSpec, (int) (pageHeight * scale));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything below is in page units; scaleMatrix maps them to screen pixels, or one to one
        // inside getImage.
        canvas.setMatrix(scaleMatrix);

        float margin = 100f;
        // Cells are laid out in the 1595 by 1005 area left inside a 100-unit margin on every side.
        float totalWidth = pageWidth - 2 * margin;
        float totalHeight = pageHeight - 2 * margin;

        int[] layoutNormal = computeGridLayout(totalWidth, totalHeight);
        int[] layoutFlip = computeGridLayout(totalHeight, totalWidth);

        float backgroundWidth = pageWidth;
        float backgroundHeight = pageHeight;

        int cols = layoutNormal[0];
        int rows = layoutNormal[1];

        float gap = 60f;

        // Grid size including 60-unit gaps; {3, 2} with 400 by 300 cells gives 1320 by 660.
        float gridWidth = cols * cellWidth + (cols - 1) * gap;
        float gridHeight = rows * cellHeight + (rows - 1) * gap;

        if (cols == 1 && rows == 1) {
            gridWidth = cellWidth;
            gridHeight = cellHeight;
        }

        int cellCount = cols * rows;

        linePaint.setColor(Color.WHITE);
        // linePaint first fills the page white and is switched to dark grey later for the guide
        // lines.
        canvas.drawRect(0f, 0f, backgroundWidth, backgroundHeight, linePaint);

        // Centres the grid on the page: with the sizes above, startX = 897.5 − 660 = 237.5 and
        // startY = 602.5 − 330 = 272.5.
        float startX = backgroundWidth / 2f - gridWidth / 2f;
        float x = startX;
        float startY = backgroundHeight / 2f - gridHeight / 2f;
        float y = startY;

        for (int i = 0; i < cellCount; i++) {
            RectF rect = new RectF(x, y, x + cellWidth, y + cellHeight);

            // Each cell gets a new gradient, so every cell shades from the start colour at its own
            // top-left corner to the end colour at its own bottom-right corner.
            LinearGradient gradient = new LinearGradient(x, y, x + cellWidth, y + cellHeight, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
            canvas.drawRect(rect, fillPaint);

            // A null source rectangle stretches the whole grid image over the cell.
            canvas.drawBitmap(gridBitmap, null, rect, null);

            // Guide lines run from the page edge to 20 units short of the outer cell edges,
            // marking where to cut; a single cell gets none.
            if (cellCount > 1) {
                linePaint.setColor(Color.DKGRAY);
                linePaint.setStrokeWidth(1f);

                // Top row: vertical lines go up to the page top. y stays exactly startY through
                // the first row, so this float comparison is exact.
                if (y == startY) {
                    canvas.drawLine(x, 0f, x, y - 20f, linePaint);
                    canvas.drawLine(x + cellWidth, 0f, x + cellWidth, y - 20f, linePaint);
                }
                // First column: horizontal lines go to the left edge; x is reset to exactly startX
                // at each row start.
                if (x == startX) {
                    canvas.drawLine(0f, y, x - 20f, y, linePaint);
                    canvas.drawLine(0f, y + cellHeight, x - 20f, y + cellHeight, linePaint);
                }
                // Last cell of a row: horizontal lines go out to the right edge.
                if ((i + 1) % cols == 0) {
                    canvas.drawLine(x + cellWidth + 20f, y, backgroundWidth, y, linePaint);
                    canvas.drawLine(x + cellWidth + 20f, y + cellHeight, backgroundWidth, y + cellHeight, linePaint);
                }
                // Last row: with 6 cells and 3 per row, cells i = 3 to 5 draw lines down to the
                // bottom edge.
                if (i + 1 > cellCount - cols) {
                    canvas.drawLine(x, y + cellHeight + 20f, x, backgroundHeight, linePaint);
                    canvas.drawLine(x + cellWidth, y + cellHeight + 20f, x + cellWidth, backgroundHeight, linePaint);
                }
            }

            x += cellWidth + gap;
            // After every cols cells, drawing moves down one row and back to the left column.
            if ((i + 1) % cols == 0) {
                y += cellHeight + gap;
                x = startX;
            }
        }
    }
}
