package com.camera.scanner.imagetotext.pdfcreator.adapter;

import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.bumptech.glide.Glide;
import com.camera.scanner.imagetotext.pdfcreator.NetworkHelper.DocItem;
import com.camera.scanner.imagetotext.pdfcreator.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WpsAdapter extends BaseQuickAdapter<DocItem, BaseViewHolder> {
    public WpsAdapter(List<DocItem> data) {
        super(2131492972, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocItem item) {
        helper.setText(R.id.tv_title, item.name);
        // The second line is the formatted time, one space, then the pages text.
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.time) + " " + item.pages);

        ImageView iv = helper.getView(R.id.iv);
        // Here iconRes is passed to Glide, so the icon comes from a resource rather than a file.
        Glide.with(mContext).load(item.iconRes).into(iv);
    }

}
