/*
 * Binds VipPrivilegeBean items to item_vip_privilege rows, setting the title text and passing the
 * item's icon to ImageUtils.loadResourceImage for the iv_icon view.
 */
package com.adapter;

import app.util.ImageUtils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.me.maccount.R;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.VipPrivilegeBean;

import java.util.List;

public class VipPrivilegeAdapter extends BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder> {

    public VipPrivilegeAdapter(@Nullable List<VipPrivilegeBean> data) {
        super(R.layout.item_vip_privilege, data);
    }

    @Override
    public final void convert(BaseViewHolder holder, VipPrivilegeBean item) {
        holder.setText(R.id.tv_title, item.title);

        // The icon is set again on every bind, because holders are reused across rows.
        ImageView ivIcon = (ImageView)holder.getView(R.id.iv_icon);
        ImageUtils.loadResourceImage(item.icon, ivIcon);
    }
}
