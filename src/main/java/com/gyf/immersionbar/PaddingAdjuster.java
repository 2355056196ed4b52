/*
 * Runnable that grows a view by offset minus topOffset, raising both its layout height and its top
 * padding by that amount. For example, height 100, offset 60 and topOffset 20 give height 140 and
 * 40 more top padding.
 */
package com.gyf.immersionbar;

import android.view.View;
import android.view.ViewGroup;

public final class PaddingAdjuster implements Runnable { // 按偏移量调整视图高度与顶部内边距

    //整型
    public final int offset;
    //视图
    public final View view;
    //布局参数
    public final ViewGroup.LayoutParams layoutParams;
    public final Integer topOffset;

    //构造器
    public PaddingAdjuster(ViewGroup.LayoutParams layoutParams, View view, int offset, Integer topOffset) {
        this.layoutParams = layoutParams;
        this.view = view;
        this.offset = offset;
        this.topOffset = topOffset;
    }

    @Override
    public final void run() {
        //新高度 = view的当前高度 + offset - topOffset
        int paddingTop = view.getHeight() + offset - topOffset;
        layoutParams.height = paddingTop;
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + offset - topOffset,
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
        // The layout params are applied after the padding so that the new height takes effect on
        // the next layout.
        view.setLayoutParams(layoutParams);
    }

}
