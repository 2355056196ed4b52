/*
 * A tab flow layout that keeps a selected index (Oooo00O) and a previous index (Oooo000) in step
 * with an optional ViewPager. OooO0oo takes the pager and starting index from a TabData. A tap
 * goes through OooO0oO, which records the old index and scrolls the pager smoothly. OooO pushes
 * both indexes to OooOoOO, jumps the pager and passes the selected child to OooOO0. onLayout pulls
 * the index back inside the child count, and saved state wraps both indexes in a Bundle around the
 * superclass state.
 */
package com.cyvazo.tablib.view.flow;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvazo.tablib.view.flow.base.AbsFlowLayout;

import tabdata.TabData;

import tabhelper.CusAction;

public class TabVpFlowLayout extends AbsFlowLayout {

    /**
     * Stays null when no pager is attached, and each pager call below checks for that first.
     */
    public ViewPager Oooo0;
    public TabVpFlowLayout(Context context) {
        super(context);
    }

    public TabVpFlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabVpFlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void OooO() {


        // Passes the previous index first and the current one second, before the pager is moved.
        OooOoOO.update(Oooo000,Oooo00O);

        //如果有viewpager,就滑动
        if (Oooo0 != null){
            // false jumps straight to the page with no animation, unlike the tap path in OooO0oO.
            Oooo0.setCurrentItem(Oooo00O,false);
        }

        //获取当前的view
        View view = this.getChildAt(Oooo00O);
        // getChildAt returns null for an index with no child, so OooOO0 is skipped then.
        if (view != null){
            OooOO0(view,false);
        }

    }

    @Override
    public final void OooO0oO(int index, View v) {
        super.OooO0oO(index, v);

        // The old selection is copied before it is overwritten, so Oooo000 holds the index that
        // was selected before the tap.
        Oooo000 = this.Oooo00O;
        this.Oooo00O = index;
        if (Oooo0 != null){
            Oooo0.setCurrentItem(index,true);
        }
    }



    @Override
    public final void OooO0oo(@Nullable TabData tab) {
        if (tab == null){
            return;
        }
        // A tab without a pager keeps any pager already held rather than clearing it.
        if (tab.viewPager != null){
            Oooo0 = tab.viewPager;
        }

        // Only stores the index; the pager and child views are not touched until OooO runs.
        Oooo00O = tab.index;

    }


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = this.getChildCount();
        // With 3 children and Oooo00O at 5, the index becomes 2 and OooOoOO.update(5, 2) runs. An
        // empty layout leaves the index as it is.
        if (childCount > 0 && childCount-1 < Oooo00O){
            int oldIndex = Oooo00O;
            Oooo00O = childCount-1;
            OooOoOO.update(oldIndex,Oooo00O);
            postInvalidate();

        }

    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // These keys match the ones written in onSaveInstanceState, and the superclass gets
            // back only the state it saved itself.
            Parcelable parcelable = bundle.getParcelable("instancestatus");
            Oooo00O = bundle.getInt("index");
            Oooo000 = bundle.getInt("lastindex");
            super.onRestoreInstanceState(parcelable);
        } else {
            // State that is not a Bundle is handed to the superclass as it is.
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    public final Parcelable onSaveInstanceState() {

        Bundle bundle = new Bundle();
        Parcelable parcelable = super.onSaveInstanceState();
        bundle.putParcelable("instancestatus", parcelable);

        // With a pager, its current page replaces the stored index and the previous index resets
        // to 0. Otherwise the previous index comes from OooOoOO.currentIndex. With neither, the
        // stored values are saved unchanged.
        if (Oooo0 != null){
            Oooo00O = Oooo0.getCurrentItem();
            Oooo000 = 0;
        }else if(OooOoOO != null){
            Oooo000 = OooOoOO.currentIndex;
        }
        bundle.putInt("index",Oooo00O);
        bundle.putInt("lastindex",Oooo000);

        return bundle;
    }

    @Override
    public void setCusAction(CusAction pageHelper) {
        super.setCusAction(pageHelper);
        // The check on OooOoOO.viewPager links the pager only once, so repeated calls do not stack
        // page listeners.
        if (Oooo0 != null && OooOoOO.viewPager == null) {
            OooOoOO.viewPager = Oooo0;
            Oooo0.addOnPageChangeListener(null);
            OooOoOO.viewPager.addOnPageChangeListener(OooOoOO.new PageListener());
        }
    }
}
