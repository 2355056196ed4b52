package com.cyvazo.tablib.view.flow.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvazo.tablib.bean.TabConfig;
import com.cyvazo.tablib.view.adapter.TabFlowAdapter;

import java.util.List;

/**
 * Stand-in for the flow layout base of the tab library (com.cyvazo.tablib, a renamed copy of a
 * tab flow-layout library that no registry serves): a scrollable row of tabs made by the adapter;
 * the chosen tab is marked (selected state and colour of its text view) and scrolled into view,
 * following a tap or the configured ViewPager's page.
 */
public abstract class AbsFlowLayout extends HorizontalScrollView {
    private final LinearLayout row;
    private TabFlowAdapter adapter;
    private TabConfig config;
    private int current;

    public AbsFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setTabConfig(TabConfig config) {
        this.config = config;
        ViewPager pager = config.viewPager;
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
    }

    public void setAdapter(TabFlowAdapter adapter) {
        this.adapter = adapter;
        adapter.setDataListener(this::rebuild);
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        row.removeAllViews();
        List<Object> data = adapter.getData();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final Object item = data.get(i);
            View tab = inflater.inflate(adapter.getLayoutId(), row, false);
            adapter.bindView(tab, item);
            tab.setOnClickListener(v -> {
                select(position);
                adapter.onItemClick(item, position);
            });
            row.addView(tab);
        }
        if (config != null && config.viewPager != null) {
            current = config.viewPager.getCurrentItem();
        }
        select(Math.min(current, Math.max(0, data.size() - 1)));
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < row.getChildCount(); i++) {
            View tab = row.getChildAt(i);
            tab.setSelected(i == index);
            if (config != null && config.textId != 0) {
                View text = tab.findViewById(config.textId);
                if (text instanceof TextView) {
                    ((TextView) text).setTextColor(i == index ? config.selectedColor : config.unSelectColor);
                }
            }
        }
        final View chosen = row.getChildAt(index);
        if (chosen != null) {
            post(() -> smoothScrollTo(Math.max(0, chosen.getLeft() - (getWidth() - chosen.getWidth()) / 2), 0));
        }
    }
}
