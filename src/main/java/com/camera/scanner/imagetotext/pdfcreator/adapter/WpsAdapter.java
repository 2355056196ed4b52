/*
 * Binds each DocItem to a row with its title, a line made of the formatted time and the subtitle,
 * and its iconRes loaded through Glide.
 */
package com.camera.scanner.imagetotext.pdfcreator.adapter;

import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.bumptech.glide.Glide;
import com.camera.scanner.imagetotext.pdfcreator.model.DocItem;
import com.camera.scanner.imagetotext.pdfcreator.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WpsAdapter extends BaseQuickAdapter<DocItem, BaseViewHolder> {
    public WpsAdapter(List<DocItem> data) {
        super(2131492972, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocItem item) {
        helper.setText(R.id.tv_title, item.title);
        // Time and subtitle share one text view, joined by a single space after DateUtils formats
        // the time.
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.time) + " " + item.subtitle);

        ImageView iv = helper.getView(R.id.iv);
        Glide.with(getContext()).load(item.iconRes).into(iv);
    }

}
