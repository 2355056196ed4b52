/*
 * Shows the pages in a plain ViewPager whose count equals the number of pages, so the timed turn
 * scrolls from the last page back across all of them to the first, whereas MZBannerView by default
 * loops through a much larger page count and keeps moving forward.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.zhouwei.mzbanner.MZBannerView (the library is not served by the registry): a
 * ViewPager of banner pages made by the given holders, with indicator dots drawn from
 * mIndicatorRes (unselected, selected), turning every 3 s between start() and pause(), and
 * reporting page taps.
 */
public class MZBannerView<T> extends RelativeLayout {
    /** Indicator drawables: [0] unselected, [1] selected. Read when the pages are set. */
    public int[] mIndicatorRes = new int[]{android.R.drawable.radiobutton_off_background,
            android.R.drawable.radiobutton_on_background};
    private final ViewPager pager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pages = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener clickListener;
    private boolean running;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (running && pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
                handler.postDelayed(this, 3000);
            }
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = 16;
        addView(indicators, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void setPages(List<T> data, MZHolderCreator creator) {
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        holderCreator = creator;
        indicators.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            indicators.addView(dot);
        }
        pager.setAdapter(new BannerAdapter());
        markIndicator(0);
    }

    public void start() {
        running = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, 3000);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turn);
    }

    private void markIndicator(int selected) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(mIndicatorRes[i == selected ? 1 : 0]);
        }
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            MZViewHolder<T> holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onPageClick(v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
