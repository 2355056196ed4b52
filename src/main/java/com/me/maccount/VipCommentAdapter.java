/*
 * Fills each row of item_vip_comment from one review bean, putting its name, time and message into
 * the three matching TextViews.
 */
package com.me.maccount;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Rows of the users' reviews on the VIP page: name, time and text.
 */
public class VipCommentAdapter extends BaseQuickAdapter<SettingsBean.ReviewDescBean, BaseViewHolder> {

    public VipCommentAdapter(List<SettingsBean.ReviewDescBean> data) {
        // Every row is inflated from this layout id, and convert then fills its three fields.
        super(R.layout.item_vip_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SettingsBean.ReviewDescBean item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_time, item.time);
        holder.setText(R.id.tv_msg, item.msg);
    }
}
