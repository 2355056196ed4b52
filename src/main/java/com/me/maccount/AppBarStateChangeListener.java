/*
 * Turns AppBarLayout offset updates into EXPANDED, COLLAPSED or IDLE, and calls onStateChanged
 * only when the new state differs from the last one seen.
 */
package com.me.maccount;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 继承AppBarLayout.OnOffsetChangedListener处理滑动变化
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts at IDLE, so a first offset part-way through the scroll range gives no callback.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means fully expanded. Otherwise the offset is negative as the bar
        // scrolls, hence Math.abs. With a total scroll range of 300, an offset of -300 gives
        // COLLAPSED and -120 gives IDLE.
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * 状态改变回调
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

}
