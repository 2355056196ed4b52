/*
 * Renders VIP plan choices as item_vip_type rows. The row at selectedPosition is styled as chosen,
 * and the first row gets a tag and extra width. selectedPosition is public state that is read only
 * while a row binds, so whoever changes it must refresh the adapter before the highlight and
 * savings label move. Prices arrive as strings and are parsed with BigDecimal to work out the
 * savings shown.
 */
package com.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.me.maccount.R;
import com.me.maccount.SettingsBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class VipTypeAdapter extends BaseQuickAdapter<SettingsBean.VipTypesBean, BaseViewHolder> {

    /**
     * Index of the highlighted row; it starts at 0, so the first plan is selected until this is
     * changed.
     */
    public int selectedPosition;

    public VipTypeAdapter(@Nullable ArrayList<SettingsBean.VipTypesBean> datas) {
        super(R.layout.item_vip_type, datas);
    }

    @Override
    public final void convert(BaseViewHolder holder, SettingsBean.VipTypesBean item) {
        holder.setText(R.id.tv_title, item.name);
        holder.setText(R.id.tv_price, item.price);

        LinearLayout llRoot = (LinearLayout)holder.getView(R.id.ll_root);
        LinearLayout llPrice = (LinearLayout)holder.getView(R.id.ll_price);
        TextView tvTitle = (TextView)holder.getView(R.id.tv_title);
        TextView tvPrice2 = (TextView)holder.getView(R.id.tv_price2);
        TextView tvTag = (TextView)holder.getView(R.id.tv_tag);
        TextView tvPriceOri = (TextView)holder.getView(R.id.tv_price_ori);
        TextView tvUnit = (TextView)holder.getView(R.id.tv_unit);
        TextView tvPrice = (TextView)holder.getView(R.id.tv_price);

        // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
        // strike-through.
        tvPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

        tvPriceOri.setText("￥" + item.price_original);

        int position = holder.getAdapterPosition();

        tvTag.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the savings label's space in the layout when the row is
        // not selected.
        tvPrice2.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

        //宽度
        int width = position == 0 ? 130 : 115;
        // Converts dp to pixels with rounding: 130 dp at density 2.0 gives 260.5, truncated to 260
        // px; a height of -2 is WRAP_CONTENT.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(width * llRoot.getContext().getResources().getDisplayMetrics().density + 0.5f), -2);
        llRoot.setLayoutParams(lp);

        // Both strings must be numeric; new BigDecimal throws NumberFormatException otherwise and
        // NullPointerException on null.
        BigDecimal priceOri = new BigDecimal(item.price_original);
        BigDecimal price = new BigDecimal(item.price);
        // The savings are rounded half-up to two places, for example 30 minus 18.8 shows 11.20.
        tvPrice2.setText("立减￥" + priceOri.subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        llRoot.setBackgroundResource(position == selectedPosition? R.drawable.bg_vip_type2 : R.drawable.bg_vip_type1);

        // A selected row uses vip_v1_price2 for all four texts; otherwise the title and original
        // price turn gray and the price and unit use vip_v1_price.
        tvTitle.setTextColor(getContext().getResources().getColor(position == selectedPosition? R.color.vip_v1_price2 : R.color.vip_v1_price_gray));
        tvPrice.setTextColor(getContext().getResources().getColor(position == selectedPosition? R.color.vip_v1_price2 : R.color.vip_v1_price));
        tvUnit.setTextColor(getContext().getResources().getColor(position == selectedPosition? R.color.vip_v1_price2 : R.color.vip_v1_price));
        tvPriceOri.setTextColor(getContext().getResources().getColor(position == selectedPosition? R.color.vip_v1_price2 : R.color.vip_v1_price_gray));

    }
}
