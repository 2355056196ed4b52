/*
 * Binds each VipHelpBean in the list to an item_vip_help row, showing only its title.
 */
package com.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.me.maccount.R;
import com.me.maccount.VipHelpBean;

import java.util.ArrayList;

public class VipHelpAdapter extends BaseQuickAdapter<VipHelpBean, BaseViewHolder> {

    public VipHelpAdapter(@Nullable ArrayList<VipHelpBean> datas) {
        super(R.layout.item_vip_help, datas);
    }

    @Override
    public final void convert(BaseViewHolder holder, VipHelpBean item) {
        holder.setText(R.id.tv_title, item.title);
    }
}
