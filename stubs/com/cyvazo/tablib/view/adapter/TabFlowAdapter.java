package com.cyvazo.tablib.view.adapter;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the tab adapter of the tab library (com.cyvazo.tablib, a renamed copy of a tab
 * flow-layout library that no registry serves): one tab per data item, made from the item layout
 * and filled by bindView; a tap on a tab is reported to onItemClick.
 */
public abstract class TabFlowAdapter<T> {
    private final int layoutId;
    private final List<T> data;
    private Runnable dataListener;

    public TabFlowAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void bindView(View view, T data);

    public void onItemClick(T data, int position) {
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getData() {
        return data;
    }

    /** Rebuilds the tabs of the layout this adapter is set on. */
    public void notifyDataChanged() {
        if (dataListener != null) {
            dataListener.run();
        }
    }

    public void setDataListener(Runnable listener) {
        dataListener = listener;
    }
}
