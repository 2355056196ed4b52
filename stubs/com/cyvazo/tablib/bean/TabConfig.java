package com.cyvazo.tablib.bean;

import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the tab settings of the tab library (com.cyvazo.tablib, a renamed copy of a tab
 * flow-layout library that no registry serves): the pager the tabs follow and the text view of a
 * tab item that shows the selected colour.
 */
public class TabConfig {
    public final ViewPager viewPager;
    public final int textId;
    public final int selectedColor;
    public final int unSelectColor;

    TabConfig(Builder b) {
        viewPager = b.viewPager;
        textId = b.textId;
        selectedColor = b.selectedColor;
        unSelectColor = b.unSelectColor;
    }

    /** Stand-in for TabConfig.Builder. */
    public static class Builder {
        ViewPager viewPager;
        int textId;
        int selectedColor = Color.rgb(0x1E, 0x88, 0xE5);
        int unSelectColor = Color.DKGRAY;

        public Builder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        public TabConfig build() {
            return new TabConfig(this);
        }
    }
}
