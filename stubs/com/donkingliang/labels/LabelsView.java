package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.donkingliang.labels.LabelsView (the library is not served by the registry):
 * lays the labels out in wrapping rows; a tap toggles a label's selection (several may be
 * selected), tells the click and selection listeners, and getSelectLabelDatas() lists the selected
 * labels in label order.
 */
public class LabelsView extends ViewGroup {
    private final List<Object> labels = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectListener;
    private final int gap;

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /**
     * No label attributes of the layout are read here, so the 8dp spacing and the look set in
     * paint() are fixed, unlike the library's LabelsView, which styles its labels from its XML
     * attributes.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> data) {
        removeAllViews();
        labels.clear();
        selected.clear();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            labels.add(data.get(i));
            final TextView label = new TextView(getContext());
            label.setText(data.get(i));
            label.setPadding(gap * 2, gap, gap * 2, gap);
            label.setOnClickListener(v -> toggle(label, position));
            addView(label);
            paint(label, false);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (selected.contains(i)) {
                out.add((T) labels.get(i));
            }
        }
        return out;
    }

    /**
     * Every tap toggles its label, and any number of labels may be selected at once, whereas the
     * library's LabelsView selects according to its select type, set by layout attribute or
     * setSelectType.
     */
    private void toggle(TextView label, int position) {
        if (clickListener != null) {
            clickListener.onLabelClick(label, labels.get(position), position);
        }
        boolean nowSelected = !selected.remove((Integer) position);
        if (nowSelected) {
            selected.add(position);
        }
        paint(label, nowSelected);
        if (selectListener != null) {
            selectListener.onLabelSelectChange(label, labels.get(position), nowSelected, position);
        }
    }

    private void paint(TextView label, boolean on) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(gap * 2);
        bg.setStroke(2, on ? Color.rgb(0x1E, 0x88, 0xE5) : Color.LTGRAY);
        bg.setColor(on ? Color.rgb(0xE3, 0xF2, 0xFD) : Color.WHITE);
        label.setBackground(bg);
        label.setTextColor(on ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
        label.setSelected(on);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
