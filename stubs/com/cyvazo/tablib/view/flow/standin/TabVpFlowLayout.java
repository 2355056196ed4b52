package com.cyvazo.tablib.view.flow;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvazo.tablib.view.flow.base.AbsFlowLayout;

/**
 * Stand-in for the ViewPager tab layout of the tab library (com.cyvazo.tablib, a renamed copy of
 * a tab flow-layout library that no registry serves): the tab row of AbsFlowLayout, following the
 * configured pager. (The tree's own copy of this class holds the library's internals and stays
 * out of the build; this file sits in standin/ because the compiler excludes match a path under
 * every source root, and javac takes the package from the package line.)
 */
public class TabVpFlowLayout extends AbsFlowLayout {
    public TabVpFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
