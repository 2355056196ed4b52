package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for guideview's com.binioter.guideview.Guide (not served by the registry): a dimmed
 * mask over the activity with a clear hole around the target view and the components placed
 * beside it. A tap on the mask dismisses it when the builder says so; touches do not reach the views below.
 */
public class Guide {
    private final GuideBuilder config;
    private GuideBuilder.OnVisibilityChangedListener callback;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void setCallback(GuideBuilder.OnVisibilityChangedListener callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (mask != null || config.targetView == null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        int[] at = new int[2];
        int[] rootAt = new int[2];
        config.targetView.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        View t = config.targetView;
        float left = at[0] - rootAt[0] - config.padding;
        float top = at[1] - rootAt[1] - config.padding;
        mask.hole.set(left, top, left + t.getWidth() + 2 * config.padding, top + t.getHeight() + 2 * config.padding);
        float density = activity.getResources().getDisplayMetrics().density;
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component c : config.components) {
            View v = c.getView(inflater);
            v.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            int w = c.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT ? root.getWidth()
                    : c.getWidth() > 0 ? c.getWidth() : v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            RectF r = mask.hole;
            float x;
            float y;
            switch (c.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = r.left - w;
                    y = r.top;
                    break;
                case Component.ANCHOR_RIGHT:
                    x = r.right;
                    y = r.top;
                    break;
                case Component.ANCHOR_TOP:
                    x = r.left;
                    y = r.top - h;
                    break;
                case Component.ANCHOR_BOTTOM:
                    x = r.left;
                    y = r.bottom;
                    break;
                default:
                    x = r.left;
                    y = r.top;
                    break;
            }
            boolean horizontal = c.getAnchor() == Component.ANCHOR_TOP || c.getAnchor() == Component.ANCHOR_BOTTOM;
            if (c.getFitPosition() == Component.FIT_CENTER) {
                if (horizontal) {
                    x = r.centerX() - w / 2f;
                } else {
                    y = r.centerY() - h / 2f;
                }
            } else if (c.getFitPosition() == Component.FIT_END) {
                if (horizontal) {
                    x = r.right - w;
                } else {
                    y = r.bottom - h;
                }
            }
            if (c.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
                x = 0;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Math.round(x + c.getXOffset() * density);
            lp.topMargin = Math.round(y + c.getYOffset() * density);
            mask.addView(v, lp);
        }
        root.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private final class MaskView extends FrameLayout {
        final RectF hole = new RectF();
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dim.setColor(Color.argb(config.alpha, 0, 0, 0));
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            if (!config.overlayTarget) {
                canvas.drawRoundRect(hole, config.corner, config.corner, clear);
            }
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && config.autoDismiss) {
                dismiss();
            }
            return true;
        }
    }
}
