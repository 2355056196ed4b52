package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Stand-in for com.wang.avi.AVLoadingIndicatorView (the library is not served by the registry):
 * shows its Indicator turning while visible; hide() hides it and stops the turning.
 */
public class AVLoadingIndicatorView extends View {
    /**
     * Stays null until setIndicator, so nothing is drawn before then; the library instead falls
     * back to a default indicator.
     */
    private Indicator indicator;
    private int color = 0xFFFFFFFF;
    private final ValueAnimator turn = ValueAnimator.ofFloat(0f, 1f);

    public AVLoadingIndicatorView(Context context) {
        super(context);
        turn.setDuration(1000);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.addUpdateListener(a -> {
            if (indicator != null) {
                indicator.setProgress((Float) a.getAnimatedValue());
                invalidate();
            }
        });
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
        indicator.setColor(color);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.color = color;
        if (indicator != null) {
            indicator.setColor(color);
        }
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        if (!turn.isStarted()) {
            turn.start();
        }
    }

    public void hide() {
        turn.cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        turn.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicator != null) {
            indicator.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            indicator.draw(canvas);
        }
    }
}
