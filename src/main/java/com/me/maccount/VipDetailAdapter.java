package com.me.maccount;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Rows of the VIP benefits table: the benefit, what a VIP gets and what a free user gets.
 */
public class VipDetailAdapter extends BaseQuickAdapter<SettingsBean.VipDescBean, BaseViewHolder> {

    public VipDetailAdapter(List<SettingsBean.VipDescBean> data) {
        super(R.layout.item_vip_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SettingsBean.VipDescBean item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_vip, item.vip_desc);
        holder.setText(R.id.tv_not_vip, item.not_vip_Desc);
    }
}
