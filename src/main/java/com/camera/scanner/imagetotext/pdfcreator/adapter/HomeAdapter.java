/*
 * Binds CardItem rows in two layouts chosen by the item's view type. Type 0 shows only the title.
 * Type 1 also loads the item's iconUrl with Glide and tints the icon.
 */
package com.camera.scanner.imagetotext.pdfcreator.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.bumptech.glide.Glide;
import com.camera.scanner.imagetotext.pdfcreator.model.CardItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<CardItem, BaseViewHolder> {
    public HomeAdapter(List<CardItem> data) {
        super(data);
        // View types 0 and 1 each get their own layout here, and convert handles exactly these two
        // types.
        addItemType(0, 2131492961);
        addItemType(1, 2131492962);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardItem item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title, item.title);
                break;
            case 1:
                helper.setText(R.id.tv_title, item.title);
                ImageView iv = (ImageView) helper.getView(R.id.iv);
                Glide.with(getContext()).load(item.iconUrl).into(iv);
                tintIcon(iv, item);
                break;
        }
    }

    private void tintIcon(ImageView iv, CardItem item) {
        // A tintColor of -1 leaves both the icon and its background as loaded.
        if (item.tintColor == -1){
            return;
        }
        GradientDrawable background = (GradientDrawable) iv.getBackground();
        background.setColor(getContext().getResources().getColor(item.tintColor));
        // Drawable alpha runs from 0 to 255, so 20 makes the colored background about 8 percent
        // opaque, while the color filter below tints the icon itself at full strength.
        background.setAlpha(20);

        iv.setColorFilter(getContext().getColor(item.tintColor));
    }

}
