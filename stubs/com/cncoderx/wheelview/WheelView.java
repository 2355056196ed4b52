package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for com.cncoderx.wheelview.WheelView (the library is not served by the registry): a
 * vertical wheel of text entries, the current one in the middle; a drag turns it entry by entry
 * and tells the change listener. The entries come from the layout attribute app:wheelEntries (a
 * string array) or setEntries().
 */
public class WheelView extends View {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final List<CharSequence> entries = new ArrayList<>();
    private int current;
    private float downY;
    private int downIndex;
    private OnWheelChangedListener listener;
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint();
    private final float rowHeight;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        text.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        text.setTextAlign(Paint.Align.CENTER);
        line.setColor(Color.LTGRAY);
        // Of the layout attributes, only app:wheelEntries is read. Row height, text size and
        // colours are fixed in this stub rather than styled from the layout as in the library.
        if (attrs != null) {
            int arrayId = attrs.getAttributeResourceValue(APP_NS, "wheelEntries", 0);
            if (arrayId != 0) {
                setEntries(getResources().getTextArray(arrayId));
            }
        }
    }

    public void setEntries(CharSequence... items) {
        entries.clear();
        entries.addAll(Arrays.asList(items));
        current = 0;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public CharSequence getCurrentItem() {
        return entries.isEmpty() ? null : entries.get(current);
    }

    public void setCurrentIndex(int index) {
        if (entries.isEmpty()) {
            return;
        }
        int next = Math.max(0, Math.min(entries.size() - 1, index));
        if (next != current) {
            int old = current;
            current = next;
            invalidate();
            if (listener != null) {
                listener.onChanged(this, old, next);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (rowHeight * 4), widthMeasureSpec),
                resolveSize((int) (rowHeight * 5), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = current;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The wheel jumps a whole row each time the drag passes half a row, and it stops
                // where the finger leaves it. For example, with 40-pixel rows a 60-pixel drag
                // upward rounds 1.5 to 2 and moves two rows. There is no fling or smooth scrolling
                // as in the library's wheel.
                setCurrentIndex(downIndex + Math.round((downY - event.getY()) / rowHeight));
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        canvas.drawLine(0, mid - rowHeight / 2, getWidth(), mid - rowHeight / 2, line);
        canvas.drawLine(0, mid + rowHeight / 2, getWidth(), mid + rowHeight / 2, line);
        for (int i = 0; i < entries.size(); i++) {
            float y = mid + (i - current) * rowHeight;
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            text.setColor(i == current ? Color.BLACK : Color.GRAY);
            canvas.drawText(entries.get(i).toString(), getWidth() / 2f, y - (text.ascent() + text.descent()) / 2, text);
        }
    }
}
