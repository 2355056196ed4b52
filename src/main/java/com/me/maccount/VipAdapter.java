package com.me.maccount;

import android.content.Context;

import app.vip.ui.VipTypeAdapter;

import java.util.List;

/**
 * The plan list of VipActivity and VipActivityV2: the item_vip rows of VipTypeAdapter, with the
 * checked plan being the highlighted row.
 */
public class VipAdapter extends VipTypeAdapter {

    public VipAdapter(Context context, List<SettingsBean.VipTypesBean> data) {
        super(context, data);
    }

    public int getCheckedIndex() {
        return selectedPosition;
    }

    public void setCheckedIndex(int index) {
        selectedPosition = index;
    }
}
