/*
 * Reacts to a tab being picked in ZjzSelectColorV2Activity. The tab position becomes the color
 * type, and the color adapter reloads that type's list. The first color of the new list is then
 * painted onto bgView and copied into itemBean, so the preview and the stored choice agree.
 */
package app.idphoto;

import android.graphics.drawable.GradientDrawable;

import com.google.android.material.tabs.TabLayout;
import com.module.zjz.ZjzSelectColorV2Activity;
import com.module.zjz.bean.ZjzColorBean;

public final class ColorTabListener implements TabLayout.OnTabSelectedListener {

    public final ZjzSelectColorV2Activity activity;

    public ColorTabListener(ZjzSelectColorV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.colorType = tab.getPosition();
        activity.colorAdapter.colorList = ZjzColorBean.getList(activity.colorType);
        activity.colorAdapter.notifyDataSetChanged();
        // Assumes every tab's color list is non-empty; an empty list makes get(0) throw.
        ZjzColorBean colorBean = activity.colorAdapter.colorList.get(0);
        GradientHelper.applyGradientBackground(colorBean, activity.bgView, GradientDrawable.RECTANGLE, false);
        activity.itemBean.startColor = colorBean.startColor;
        activity.itemBean.endColor = colorBean.endColor;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
