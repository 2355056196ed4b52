package com.me.maccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scrolling body of VipActivity. It tells its listener whether the end is reached and which
 * section is in view (0 benefits, 1 reviews), shows the pinned tab row (setV2) once the inner tab
 * row has scrolled out of sight, and scrolls a section to the top on request.
 */
public class MScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollBottom(boolean bottom);

        void onShowIndex(int index);
    }

    private OnScrollListener listener;
    private View v2;

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setV2(View v2) {
        this.v2 = v2;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void smoothScroll(View target) {
        smoothScrollTo(0, offsetOf(target));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View tabs = findViewById(R.id.tabs);
        if (v2 != null && tabs != null) {
            v2.setVisibility(t > offsetOf(tabs) ? View.VISIBLE : View.INVISIBLE);
        }
        if (listener != null) {
            listener.onScrollBottom(!canScrollVertically(1));
            View comments = findViewById(R.id.ll_comment_root);
            listener.onShowIndex(comments != null && t >= offsetOf(comments) ? 1 : 0);
        }
    }

    /** Distance from the top of the scrolled content to the view; 0 for a view outside it. */
    private int offsetOf(View view) {
        int top = 0;
        while (view != null && view != this) {
            top += view.getTop();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == this ? top : 0;
    }
}
