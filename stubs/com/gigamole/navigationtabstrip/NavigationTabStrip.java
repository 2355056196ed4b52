package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for com.gigamole.navigationtabstrip.NavigationTabStrip (the library is not served by
 * the registry): a row of tab titles with a strip under the chosen one; a tap chooses a tab and
 * tells the listener. The titles come from the layout attribute app:nts_titles (a string array)
 * or setTitles().
 */
public class NavigationTabStrip extends View {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private String[] titles = new String[0];
    private int index;
    private OnTabStripSelectedIndexListener listener;
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strip = new Paint();

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    /**
     * Only app:nts_titles is read from the layout, and the colours, text size and strip height are
     * fixed here, while the library also reads its other nts_ attributes.
     */
    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        text.setTextAlign(Paint.Align.CENTER);
        strip.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        if (attrs != null) {
            int arrayId = attrs.getAttributeResourceValue(APP_NS, "nts_titles", 0);
            if (arrayId != 0) {
                setTitles(getResources().getStringArray(arrayId));
            }
        }
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        invalidate();
    }

    public int getTabIndex() {
        return index;
    }

    public void setTabIndex(int tabIndex) {
        index = tabIndex;
        invalidate();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0 && getWidth() > 0) {
            int chosen = Math.min(titles.length - 1, (int) (event.getX() / (getWidth() / (float) titles.length)));
            if (listener != null) {
                // Both listener calls come together because the strip jumps without animation,
                // whereas in the library onEndTabSelected waits for the strip's move animation to
                // end.
                listener.onStartTabSelected(titles[chosen], chosen);
            }
            setTabIndex(chosen);
            if (listener != null) {
                listener.onEndTabSelected(titles[chosen], chosen);
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float cell = getWidth() / (float) titles.length;
        for (int i = 0; i < titles.length; i++) {
            text.setColor(i == index ? strip.getColor() : Color.GRAY);
            canvas.drawText(titles[i], cell * i + cell / 2, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
        }
        float h = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(cell * index, getHeight() - h, cell * (index + 1), getHeight(), strip);
    }
}
